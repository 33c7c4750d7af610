/*
 * Dialog without a title bar and with a transparent background, meant to wrap its content and sit
 * in the centre of the screen.
 */
package pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talvavan.pay.R;

public class TransparentDialog extends Dialog {

    public WindowManager.LayoutParams layoutParams;

    public TransparentDialog(Context context) {
        super(context);
        // Must run before any content is set on the dialog, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.pay_transparent_bg);
        Window window = getWindow();
        layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
        // Height and gravity are written to the params object after setAttributes has already been
        // called with it.
        if (null != layoutParams) {
            // 高度自适应，居中显示
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
        }
    }
}
