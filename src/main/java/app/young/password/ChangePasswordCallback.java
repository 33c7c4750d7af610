/*
 * Handles the server reply to a password change from the second confirm screen. A body code of
 * "200" shows a success toast, removes and finishes every open screen of the two earlier password
 * classes from the shared activity stack, then finishes its own screen. Any other reply shows a
 * failure toast, and a request error shows the error text from ErrorParser. All toasts use the
 * activity passed to the constructor.
 */
package app.young.password;

import android.app.Activity;
import android.widget.Toast;

import app.activity.manager.AppActivityManager;

import kotlin.jvm.internal.Intrinsics;

import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import oms.mmc.liba_young.activity.YoungChangePasswordActivity;
import oms.mmc.liba_young.activity.YoungChangePasswordAgainActivity;
import oms.mmc.liba_young.activity.YoungChangePasswordAgainActivityTwo;
import oms.mmc.liba_young.bean.YoungNormalBean;
import oms.mmc.youthmodel.lib.R;

import java.util.Iterator;
import java.util.Stack;

public final class ChangePasswordCallback extends JsonCallback<YoungNormalBean> {

  @Override public void onError(ApiResponse<YoungNormalBean> response) {
    super.onError(response);
    // Shows the localized error text joined to the message from ErrorParser.
    Toast.makeText(this.activity,
      this.activity.getString(R.string.young_change_password_error) + ":" + ErrorParser.getErrorInfo(response).message,
          Toast.LENGTH_SHORT)
         .show();
  }

  @Override public void onSuccess(ApiResponse<YoungNormalBean> response) {
    // A null response or data yields null, which never equals "200", so those cases take the
    // failure branch.
    if (Intrinsics.areEqual(response != null && response.data != null ? response.data.getCode() : null, "200")) {
      // On a screen that is already finishing, no toast is shown and no screen is closed, not even
      // this one.
      if (activity.isFinishing()) {
        return;
      }
      Toast.makeText(this.activity, this.activity.getString(R.string.young_change_password_success),
          Toast.LENGTH_SHORT)
           .show();
      // Close the earlier password screens that are still open
      Stack<Activity> firstStack = AppActivityManager.activityStack;
      if (firstStack != null) {
        // Removing through the iterator keeps the walk over the stack valid while entries are
        // dropped.
        Iterator<Activity> iterator = firstStack.iterator();
        while (iterator.hasNext()) {
          Activity item = iterator.next();
          // Only the exact class matches, not subclasses.
          if (Intrinsics.areEqual(item.getClass(), YoungChangePasswordActivity.class)) {
            iterator.remove();
            item.finish();
          }
        }
      }
      Stack<Activity> secondStack = AppActivityManager.activityStack;
      if (secondStack != null) {
        Iterator<Activity> iterator = secondStack.iterator();
        while (iterator.hasNext()) {
          Activity item = iterator.next();
          if (Intrinsics.areEqual(item.getClass(), YoungChangePasswordAgainActivity.class)) {
            iterator.remove();
            item.finish();
          }
        }
      }
      activity.finish();
    } else {
      // This failure toast is shown even when the screen is finishing, unlike the success path.
      Toast.makeText(this.activity, this.activity.getString(R.string.young_change_password_error_two),
          Toast.LENGTH_SHORT)
           .show();
    }
  }

  public ChangePasswordCallback(YoungChangePasswordAgainActivityTwo activity) {
    super();
    this.activity = activity;
  }

  /**
   * The screen whose context, strings and finish calls the callback uses.
   */
  public final YoungChangePasswordAgainActivityTwo activity;
}
