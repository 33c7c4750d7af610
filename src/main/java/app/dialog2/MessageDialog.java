/*
 * A centered message dialog that shows either a single acknowledge button or a yes/no pair, chosen
 * by showChoice. Every button dismisses the dialog first; yes and no then pass the clicked view to
 * their listener if one is set. The constructor reads flag bits from its last argument to override
 * the yes listener and the cancelable setting before storing the fields that onCreate uses.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.core.util.ViewClickListener;

import omg.xingzuo.liba_core.R;

/**
 * 普通提示弹窗
 */
public final class MessageDialog extends Dialog {

    public boolean showChoice;
    public String content;
    public View.OnClickListener yesListener;
    public String yesText;
    public View.OnClickListener noListener;
    public final boolean cancelable;

    public MessageDialog(Context context,
                         boolean showChoice,
                         String content,
                         View.OnClickListener yesListener,
                         String yesText,
                         View.OnClickListener noListener,
                         boolean cancelable,
                         int i) {
        super(context, R.style.LoadingDialog);
        // Bit 8 set in i discards the given yes listener: i = 8 stores null, while i = 0 keeps the
        // listener passed in.
        yesListener = (i & 8) != 0 ? null : yesListener;
        // Bit 0x40 set forces cancelable to true whatever the argument says; for example i = 0x48
        // both clears the yes listener and makes the dialog cancelable.
        boolean isCancelable = (i & 0x40) != 0 ? true : cancelable;

        this.showChoice = showChoice;
        this.content = content;
        this.yesListener = yesListener;
        this.yesText = yesText;
        this.noListener = noListener;
        this.cancelable = isCancelable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constellation_dialog_normal);
        // cancelable governs only the back button; a touch outside never closes this dialog.
        setCancelable(this.cancelable);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }
        LinearLayout vLlChoose = findViewById(R.id.vLlChoose);
        TextView vTvKnow = findViewById(R.id.vTvKnow);
        boolean b = this.showChoice;
        if (b) {
            vLlChoose.setVisibility(View.VISIBLE);
            vTvKnow.setVisibility(View.GONE);
        } else {
            vLlChoose.setVisibility(View.GONE);
            vTvKnow.setVisibility(View.VISIBLE);
        }
        TextView vTvContent = findViewById(R.id.vTvContent);
        vTvContent.setText(this.content);

        CharSequence text = this.yesText;
        // A null or empty yesText keeps the yes label already in the layout.
        boolean isEmpty = text == null || text.length() == 0;
        if (!isEmpty) {
            TextView vTvYes = findViewById(R.id.vTvYes);
            vTvYes.setText(this.yesText);
        }
        // All three buttons get handlers whatever showChoice is; visibility alone decides which of
        // them the user can reach.
        findViewById(R.id.vTvKnow).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                MessageDialog.this.dismiss();
            }
        });
        findViewById(R.id.vTvNo).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The dialog is dismissed before the listener runs, so the listener is called even
                // though the dialog is already closing.
                MessageDialog.this.dismiss();
                View.OnClickListener listener = MessageDialog.this.noListener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        findViewById(R.id.vTvYes).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                MessageDialog.this.dismiss();
                View.OnClickListener listener = MessageDialog.this.yesListener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

}
