/*
 * Handles the server reply to turning the youth mode off after a password check. On a "200" body
 * code it clears YoungConfig.isPrivacyAgreed, tells any registered state listener the mode is off,
 * stores the flag through CommonUtils.putUpdatePref and finishes the screen. Other codes and
 * request errors show an error toast, which is skipped when the screen is already finishing.
 */
package app.young.password;

import android.widget.Toast;
import app.util2.CommonUtils;

import app.young.listener.YoungStateListener;
import app.activity.manager.YoungConfig;

import kotlin.jvm.internal.Intrinsics;

import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import oms.mmc.liba_young.activity.YoungPatternCloseActivity;
import oms.mmc.liba_young.bean.YoungNormalBean;
import oms.mmc.youthmodel.lib.R;

public final class ClosePatternCallback extends JsonCallback<YoungNormalBean> {
  @Override public void onError(ApiResponse<YoungNormalBean> response) {
    super.onError(response);
    if (this.activity.isFinishing()) {
      return;
    }
    Toast.makeText(this.activity,
      this.activity.getString(R.string.young_check_password_error) + ":" + ErrorParser.getErrorInfo(response).message,
                   Toast.LENGTH_SHORT).show();
  }

  @Override public void onSuccess(ApiResponse<YoungNormalBean> response) {
    // A null response or data compares as null and takes the failure branch.
    if (Intrinsics.areEqual(response != null && response.data != null ? response.data.getCode() : null, "200")) {
      YoungPatternCloseActivity context = this.activity;
      // The flag is cleared before the listener call and before it is stored, so both see false.
      YoungConfig.isPrivacyAgreed = false;
      YoungStateListener listener = YoungConfig.stateListener;
      if (listener != null) {
        listener.onYoungPatternChanged(false);
      }
      // Passes the key "youth_is_open_young_pattern" with the new value to CommonUtils.putUpdatePref.
      CommonUtils.putUpdatePref(context, "youth_is_open_young_pattern", YoungConfig.isPrivacyAgreed);
      this.activity.finish();
    } else {
      if (this.activity.isFinishing()) {
        return;
      }
      Toast.makeText(this.activity, this.activity.getString(R.string.young_password_error), Toast.LENGTH_SHORT)
           .show();
    }
  }

  public ClosePatternCallback(YoungPatternCloseActivity activity) {
    super();
    this.activity = activity;
  }

  public final YoungPatternCloseActivity activity;
}
