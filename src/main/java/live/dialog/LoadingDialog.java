/*
 * Shows a centred loading dialog that can be cancelled with back but not by an outside touch. It
 * has an optional message line that callers show or hide through setContentText.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import omg.xingzuo.liba_live.R;

public final class LoadingDialog extends Dialog {

    /**
     * Null or empty text hides vTvContent with GONE, so it takes no space. Any other text makes it
     * visible and sets it. The null checks turn each step into a no-op when the view is not found.
     */
    public final void setContentText(String text) {
        if (text != null && text.length() != 0) {
            TextView vTvContent = (TextView) findViewById(R.id.vTvContent);
            if (null != vTvContent) {
                vTvContent.setVisibility(View.VISIBLE);
            }
            vTvContent = (TextView) findViewById(R.id.vTvContent);
            if (null != vTvContent) {
                vTvContent.setText(text);
            }
        } else {
            TextView vTvContent = (TextView) findViewById(R.id.vTvContent);
            if (null != vTvContent) {
                vTvContent.setVisibility(View.GONE);
            }
        }
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xz_live_dialog_loading);

        // Back cancels the dialog; an outside touch does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Centers the window on screen.
                params.gravity = Gravity.CENTER;
            }
        }
    }

    /**
     * Uses the LiveLoadingDialog style.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.LiveLoadingDialog);
    }
}
