/*
 * A centered notice dialog with a close icon and a next button, both wired to
 * AskSafeClickListener; either button dismisses the dialog, and only the next button then invokes
 * the stored callback.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import omg.xingzuo.liba_core.R;

/**
 * 咨询须知弹窗
 */
public final class AskSafeDialog extends Dialog {
    /**
     * Must be non-null: AskSafeClickListener type 1 invokes it without a check, right after
     * dismissing the dialog.
     */
    public final Function0<Unit> callback;

    public AskSafeDialog(Context context, Function0<Unit> callBack) {
        super(context, R.style.LoadingDialog);
        this.callback = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xz_dialog_ask_safe);
        // The back button still closes the dialog but a touch outside does not; closing it either
        // of these ways never runs the callback.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }
        ((ImageView) findViewById(R.id.vIvClose)).setOnClickListener(new AskSafeClickListener(0, this));
        ((TextView) findViewById(R.id.vTvNext)).setOnClickListener(new AskSafeClickListener(1, this));
    }

}
