/*
 * Plain Dialog that shows the seven-day tip layout at five sixths of the screen width; tapping the
 * tv_see view calls the public listener when one is set. show and dismiss do nothing when the
 * owning activity is null or finishing, so the dialog never acts on a closing window.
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

public class SevenDayTipDialog extends Dialog {

    public Activity activity;

    public OnSevenDayClickListener listener;

    /**
     * Back press cancels the dialog, while a touch outside does not.
     */
    public SevenDayTipDialog(Activity _context) {
        super(_context, R.style.BaseDialog);
        this.activity = _context;
        this.setContentView(R.layout.base_dialog_seven_day_tip);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        WindowManager windowService = _context.getWindowManager();
        Display display = windowService.getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        display.getMetrics(mDisplayMetrics);
        int widthPixels = mDisplayMetrics.widthPixels;

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer math multiplies first: a 1080 pixel wide display gives 1080 * 5 / 6 = 900, and
        // 1081 also gives 900 because 5405 / 6 truncates.
        params.width = widthPixels * 5 / 6;
        window.setAttributes(params);
        TextView tv_go_vip = findViewById(R.id.tv_see);
        tv_go_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after construction.
                if (listener != null) {
                    listener.onSevenDayClick();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // With a null activity, neither dismiss nor show reaches the superclass.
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

    public interface OnSevenDayClickListener {
        void onSevenDayClick();
    }
}
