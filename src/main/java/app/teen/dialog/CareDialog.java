/*
 * Shows a centered dialog that cannot be cancelled and has two buttons. Each button dismisses the
 * dialog and then reports the choice to the optional AdultCallback: tvGo calls onAdultConfirmed
 * and tvOut calls onPassed.
 */
package app.teen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import youth.callback.AdultCallback;
import lib.core.util.ViewClickListener;

import oms.mmc.youthmodel.lib.R;

public final class CareDialog extends Dialog {
    /**
     * Set by the caller before a button is tapped; while it is null, either button only dismisses
     * the dialog.
     */
    public AdultCallback listener;

    public CareDialog(Context context) {
        super(context, R.style.TransparentBottomSheetDialog80);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.young_dialog_young_care);
        // Back presses and outside touches are both blocked, so the two buttons are the only
        // controls in the dialog that close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Only gravity is changed on the existing attributes; a missing window or missing
                // attributes leave the placement from the theme.
                attributes.gravity = Gravity.CENTER;
            }
        }

        ((TextView) findViewById(R.id.tvGo)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal is requested before the callback runs, so the callback is reached even
                // though the dialog is already closing.
                dismiss();
                if (listener != null) {
                    listener.onAdultConfirmed();
                }
            }
        });
        ((TextView) findViewById(R.id.tvOut)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPassed();
                }
            }
        });
    }
}
