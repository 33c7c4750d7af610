/*
 * Opens a four-digit password entry dialog on top of an existing dialog and wires it so that a
 * successful unlock resets the stored time counters and starts the timing service again. The click
 * builds a VerifyCallback, shows the entry dialog, looks up its four display slots and its input
 * field, and hands all of these to a PasswordTextWatcher that checks the code once four characters
 * are typed. The outer dialog is closed by the callback only on success; the watcher shows the
 * failure feedback itself.
 */
package app.activity.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import oms.mmc.liba_young.manage.TimeService;
import oms.mmc.youthmodel.lib.R;

import unnamed.DialogClickAction;

import youth.callback.VerifyCallback;

import common.util.log.LogUtil;
import app.util2.CommonUtils;

public final class PasswordDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {

       Activity activity=this.activity;

        // Only the true branch acts. A false result leaves both dialogs open, because the watcher
        // has already shown the error toast.
        VerifyCallback verifyCallback=new VerifyCallback() {
            @Override
            public void onVerifyResult( boolean verified) {
                if (verified) {
                    Toast.makeText(activity, activity.getString(R.string.young_unlock_success), Toast.LENGTH_SHORT).show();

                    // Zeroing these three time preferences restarts the count from scratch before
                    // the service is started.
                    CommonUtils.putUpdatePref(activity, "youth_last_time_time", 0L);
                    CommonUtils.putUpdatePref(activity, "youth_total_time", 0);
                    CommonUtils.putUpdatePref(activity, "youth_over_time", 0L);
                    LogUtil.log("日志", "startTimerService" + activity.getClass().getName());
                    // The Intent is built once and cached in TimeServiceHolder, so later unlocks
                    // reuse the same instance.
                    if (TimeServiceHolder.timeServiceIntent == null) {
                        TimeServiceHolder.timeServiceIntent = new Intent(activity, TimeService.class);
                    }
                    // startService can throw, for example when the platform refuses to start a
                    // service from the background. The error is logged and the unlock still
                    // completes.
                    try {
                        activity.startService(TimeServiceHolder.timeServiceIntent);
                    } catch (Exception e) {
                        LogUtil.log("错误", e.getLocalizedMessage());
                    }


                    dialog.dismiss();
                }
            }
        };

        // The entry dialog is cancelable, so the back key closes it without ever calling the
        // callback.
        final Dialog dialog1 = new Dialog(activity, R.style.TransparentBottomSheetDialog80);
        dialog1.setContentView(R.layout.young_dialog_pwd_input);
        dialog1.setCancelable(true);
        dialog1.show();

        TextView pwd1Text = dialog1.findViewById(R.id.tvPassWord1);
        TextView pwd2Text = dialog1.findViewById(R.id.tvPassWord2);
        TextView pwd3Text = dialog1.findViewById(R.id.tvPassWord3);
        TextView pwd4Text = dialog1.findViewById(R.id.tvPassWord4);

        // The length of this field drives the watcher. Its listener is attached to the same view,
        // which is looked up again below.
        EditText passwordInput = dialog1.findViewById(R.id.etPassword);
        CheckBox pwd1Check = dialog1.findViewById(R.id.cbPassWord1);
        CheckBox pwd2Check = dialog1.findViewById(R.id.cbPassWord2);
        CheckBox pwd3Check = dialog1.findViewById(R.id.cbPassWord3);
        CheckBox pwd4Check = dialog1.findViewById(R.id.cbPassWord4);

        ((ImageButton) dialog1.findViewById(R.id.youthCloseBtn)).setOnClickListener(new DialogClickAction(0, dialog1));
        ((LinearLayout) dialog1.findViewById(R.id.llService)).setOnClickListener(new DialogClickAction(1, activity));
        ((EditText) dialog1.findViewById(R.id.etPassword)).addTextChangedListener(new PasswordTextWatcher(passwordInput, pwd1Text, pwd1Check, pwd2Text, pwd2Check, pwd3Text, pwd3Check, pwd4Text, pwd4Check,activity,verifyCallback,dialog1));
    }

    public PasswordDialogClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
