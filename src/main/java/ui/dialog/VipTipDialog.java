/*
 * Plain Dialog for the VIP tip layout, sized to five sixths of the display width. The tv_go_vip
 * view forwards taps to the public listener when one is set. show and dismiss skip the superclass
 * call when the activity is null or finishing.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import omg.xingzuo.liba_base.R;

public class VipTipDialog extends Dialog {

    public Activity activity;

    public OnVipClickListener listener;

    /**
     * Back press cancels the dialog; touching outside does not.
     */
    public VipTipDialog(Activity _context) {
        super(_context, R.style.BaseDialog);
        this.activity = _context;
        this.setContentView(R.layout.base_dialog_vip_tip);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        WindowManager windowService = _context.getWindowManager();
        Display display = windowService.getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        display.getMetrics(mDisplayMetrics);
        int widthPixels = mDisplayMetrics.widthPixels;

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 720 pixel wide display gives 720 * 5 / 6 = 600 pixels; the multiplication
        // comes first, and the division truncates.
        params.width = widthPixels * 5 / 6;
        window.setAttributes(params);
        TextView tv_go_vip = findViewById(R.id.tv_go_vip);
        tv_go_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each tap, so setting it after construction works.
                if (listener != null) {
                    listener.onVipClick();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // A null activity makes both dismiss and show do nothing.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            super.show();
        }
    }

    public interface OnVipClickListener {
        void onVipClick();
    }
}
