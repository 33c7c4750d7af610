/*
 * Update dialog whose texts, colours, icons and click listeners UpdateManager sets as public
 * fields before calling show(). onCreate inflates the layout and finds the views, and show()
 * copies the fields into them once, so a field changed after show() has no effect. Without a close
 * button, the back key ends the process.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import oms.mmc.version.update.R;

/**
 * 版本弹出对话框
 */
public class UpdateDialog extends Dialog {

    /** 标题,最新版本 */
    public String title;
    /** 提示消息 */
    public String message;
    /** 是否显示关闭按钮 */
    public boolean showClose;
    /** 更新按钮监听事件 */
    public View.OnClickListener updateClickListener;
    /** 关闭按钮监听事件 */
    public View.OnClickListener closeClickListener;
    /** 更新按钮显示的提示内容 */
    public String updateButtonText;
    /** 更新按钮的背景图 */
    public int buttonBackgroundResId = 0;
    /** 更新按钮和标题的文字颜色 */
    public int textColor = 0;
    /** 关闭按钮的图标 */
    public int iconResId = 0;

    public TextView titleView;
    public TextView messageView;
    public TextView updateButton;
    public ImageView closeButton;
    public Context context;

    /**
     * The context is kept because onCreate casts it to an Activity to measure the display.
     */
    public UpdateDialog(Context context, UpdateDialogConfig config) {
        super(context, R.style.UpdateDialog);
        this.context = context;
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first show, so the view fields are non-null only
        // after this call.
        super.show();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            // Each space followed by the two characters backslash and n becomes a real newline, so
            // "A \nB" with a literal backslash shows "A" and "B" on two lines.
            messageView.setText(message.replace(" \\n", "\n"));
        }

        updateButton.setOnClickListener(updateClickListener);

        if (!TextUtils.isEmpty(updateButtonText)) {
            updateButton.setText(updateButtonText);
        }

        closeButton.setOnClickListener(closeClickListener);

        if (!showClose) {
            closeButton.setVisibility(View.GONE);
        }

        // Zero means unset for the colour and for both resource ids, so the layout's defaults
        // stay.
        if (textColor != 0) {
            updateButton.setTextColor(textColor);
            titleView.setTextColor(textColor);
        }

        if (iconResId != 0) {
            closeButton.setImageResource(iconResId);
        }

        if (buttonBackgroundResId != 0) {
            updateButton.setBackgroundResource(buttonBackgroundResId);
        }
    }

    @Override
    public void onBackPressed() {
        // UpdateManager makes the dialog non-cancelable, so the super call does not dismiss it; a
        // dialog without a close button then exits the app.
        super.onBackPressed();
        if (!showClose) {
            // 不可关闭时按返回键直接退出应用
            System.exit(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        titleView = (TextView) findViewById(R.id.tv_update_title);
        messageView = (TextView) findViewById(R.id.tv_update_message);
        updateButton = (TextView) findViewById(R.id.tv_update_update);
        closeButton = (ImageView) findViewById(R.id.iv_update_close);

        Window dialogWindow = getWindow();
        Activity activity = (Activity) context;
        WindowManager wm = activity.getWindowManager();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        // Sets the width to 80% of the display width, e.g. 864 px on a 1080 px screen.
        p.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setAttributes(p);
    }
}
