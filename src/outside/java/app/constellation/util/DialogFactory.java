package app.constellation.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import app.support2.AppHelpers;

import omg.xingzuo.liba_base.R;

import t.b.a.h_2.a;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogFactory {
    public static final DialogFactory.DialogBuilder instance = new DialogFactory.DialogBuilder((DefaultConstructorMarker) null);

    public static final class DialogBuilder
    {
        /**
         * The argument is ignored.
         */
        public DialogBuilder(DefaultConstructorMarker marker) {
        }

        /**
         * Title and message are left unset when null. A confirm button is always added, and with
         * no listener it only dismisses. The cancel button appears only when showCancelBtn is
         * true, and it just dismisses.
         */
        public final a buildDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener, boolean showCancelBtn) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // The AppCompat light dialog theme is used whatever the context's own theme is.
            a dialogBuilder = new a(context, R.style.Theme_AppCompat_Light_Dialog);
            if (title != null) {
                dialogBuilder.a.f = title;
            }

            if (message != null) {
                dialogBuilder.a.h = message;
            }

            int confirmRes = R.string.constellation_dialog_confirm;
            if (confirmListener == null) {
                String text = AppHelpers.getStringRes(confirmRes, "ConstellationBaseApplica\u2026esources.getString(resId)");
                DismissListener dismissListener = DismissListener.confirmListener;
                AlertController.b params = dialogBuilder.a;
                params.i = text;
                params.j = dismissListener;
            } else {
                String text = AppHelpers.getStringRes(confirmRes, "ConstellationBaseApplica\u2026esources.getString(resId)");
                AlertController.b params = dialogBuilder.a;
                params.i = text;
                params.j = confirmListener;
            }

            if (showCancelBtn) {
                String text = AppHelpers.getStringRes(R.string.constellation_dialog_cancel, "ConstellationBaseApplica\u2026esources.getString(resId)");
                DismissListener cancelListener = DismissListener.cancelListener;
                AlertController.b params = dialogBuilder.a;
                params.k = text;
                params.l = cancelListener;
            }

            return dialogBuilder;
        }

        /**
         * Other mask bits are ignored. The mask can only turn the cancel button on, never off.
         */
        public static a buildDialogWithDefaults(DialogBuilder builder, Context context, String title, String message, DialogInterface.OnClickListener confirmListener, boolean showCancelBtn, int defaultMask) {
            // bit 0x10 set: the cancel button defaults to shown
            if ((defaultMask & 16) != 0) {
                showCancelBtn = true;
            }

            return builder.buildDialog(context, title, message, confirmListener, showCancelBtn);
        }
    }
}
