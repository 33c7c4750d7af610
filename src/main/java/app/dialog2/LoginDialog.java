/*
 * A login prompt dialog that builds its view in the constructor, sizes itself to five-sixths of
 * the screen width, and forwards confirm and cancel taps to an optional LoginListener without
 * dismissing itself. show and dismiss are skipped whenever the owning activity is null or
 * finishing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import omg.xingzuo.liba_core.R;

public class LoginDialog extends Dialog {
    public Activity mActivity;

    public interface LoginListener {
        void confirm();

        void cancel();
    }

    /**
     * Null by default; confirm and cancel taps do nothing until it is assigned.
     */
    public LoginListener listener;

    public LoginDialog(Activity mActivity) {
        super(mActivity,R.style.BaseDialog);
        this.mActivity = mActivity;
        setContentView(R.layout.constellation_dialog_login);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
            /*获取屏幕宽度，动态设置Dialog的宽度*/
        WindowManager manager = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params =
                getWindow().getAttributes();
        // Integer math with the multiply first: a 1080-pixel-wide screen gives 1080 * 5 / 6 = 900
        // pixels.
        params.width = outMetrics.widthPixels * 5 / 6;
        getWindow().setAttributes(params);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.confirm();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.cancel();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // While the activity is finishing this call does nothing, so callers cannot rely on it to
        // close the dialog in that state.
        if(mActivity != null && !mActivity.isFinishing()){
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if(mActivity != null && !mActivity.isFinishing()){
            super.show();
        }
    }
}
