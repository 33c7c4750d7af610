/*
 * Keeps an activity together with one cached AlertDialog and one general Dialog, which listener
 * classes in this package dismiss, and creates or dismisses progress dialogs on that activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

public class DialogManager {
    public Activity activity;

    public AlertDialog alertDialog;
    public Dialog dialog;

    public DialogManager(Activity activity) {
        this.activity = activity;
    }


    public void dismissDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Makes a new cancelable progress dialog on each call; callers keep the returned one to hand
     * to dismissDialog, which ignores null.
     */
    public ProgressDialog showProgressDialog(int resid){
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(activity.getString(resid));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    public interface Callback {
    }
}
