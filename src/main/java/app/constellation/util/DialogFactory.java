/*
 * Builds an AppCompat alert dialog with an optional title and message, a confirm button that only
 * dismisses unless a listener is given, and an optional cancel button. The builder is returned
 * without being shown, so callers can add more before they call create or show.
 */
package app.constellation.util;

import android.content.Context;
import android.content.DialogInterface;

import app.support2.AppHelpers;

import omg.xingzuo.liba_base.R;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogFactory {
    /**
     * One shared builder; the constructor ignores its marker argument, so null is passed.
     */
    public static final DialogFactory.DialogBuilder instance = new DialogFactory.DialogBuilder((DefaultConstructorMarker) null);

    public static final class DialogBuilder
    {
        public DialogBuilder(DefaultConstructorMarker marker) {
        }

        public final AlertDialog.Builder buildDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener, boolean showCancelBtn) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // The explicit light AppCompat dialog theme is used in place of the context's own
            // dialog theme.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);
            if (title != null) {
                dialogBuilder.setTitle(title);
            }

            if (message != null) {
                dialogBuilder.setMessage(message);
            }

            int confirmRes = R.string.constellation_dialog_confirm;
            // Without a caller listener the positive button gets the shared DismissListener, so
            // tapping confirm only closes the dialog.
            if (confirmListener == null) {
                String text = AppHelpers.getStringRes(confirmRes, "ConstellationBaseApplica\u2026esources.getString(resId)");
                DismissListener dismissListener = DismissListener.confirmListener;
                dialogBuilder.setPositiveButton(text, dismissListener);
            } else {
                String text = AppHelpers.getStringRes(confirmRes, "ConstellationBaseApplica\u2026esources.getString(resId)");
                dialogBuilder.setPositiveButton(text, confirmListener);
            }

            // The cancel button is wired to the shared cancel DismissListener, so it only
            // dismisses, and this method has no parameter for a caller listener on it.
            if (showCancelBtn) {
                String text = AppHelpers.getStringRes(R.string.constellation_dialog_cancel, "ConstellationBaseApplica\u2026esources.getString(resId)");
                DismissListener cancelListener = DismissListener.cancelListener;
                dialogBuilder.setNegativeButton(text, cancelListener);
            }

            return dialogBuilder;
        }

        /**
         * A static helper that takes a bitmask of arguments that fall back to defaults. Only bit
         * 16 is checked, and it can turn the cancel button on but never off: mask 16 with
         * showCancelBtn false still shows cancel.
         */
        public static AlertDialog.Builder buildDialogWithDefaults(DialogBuilder builder, Context context, String title, String message, DialogInterface.OnClickListener confirmListener, boolean showCancelBtn, int defaultMask) {
            // bit 0x10 set: the cancel button defaults to shown
            if ((defaultMask & 16) != 0) {
                showCancelBtn = true;
            }

            return builder.buildDialog(context, title, message, confirmListener, showCancelBtn);
        }
    }
}
