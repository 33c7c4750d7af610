/*
 * Handles the server reply to turning the youth mode on after a password is set. On a "200" body
 * code it shows a success toast, sets YoungConfig.isPrivacyAgreed, notifies any state listener
 * with true, stores that flag and an adult flag through CommonUtils.putUpdatePref, then finishes
 * the screen. Other codes show the server's message after the error text, and request errors show
 * the error text alone.
 */
package app.young.password;

import android.widget.Toast;
import app.util2.CommonUtils;

import app.young.listener.YoungStateListener;
import app.activity.manager.YoungConfig;

import kotlin.jvm.internal.Intrinsics;

import app.http.callback.JsonCallback;
import http.model.ApiResponse;

import oms.mmc.liba_young.activity.YoungSettingPasswordActivity;
import oms.mmc.liba_young.bean.YoungNormalBean;
import oms.mmc.youthmodel.lib.R;

public final class OpenPatternCallback extends JsonCallback<YoungNormalBean> {

  @Override public void onSuccess(ApiResponse<YoungNormalBean> response) {
    // A null response or data gives null, so it reaches the failure branch.
    if (Intrinsics.areEqual(response != null && response.data != null ? response.data.getCode() : null, "200")) {
      Toast.makeText(this.activity, this.activity.getString(R.string.young_open_pattern_success), Toast.LENGTH_SHORT).show();
      YoungSettingPasswordActivity context = this.activity;
      YoungConfig.isPrivacyAgreed = true;
      YoungStateListener listener = YoungConfig.stateListener;
      if (listener != null) {
        listener.onYoungPatternChanged(true);
      }
      CommonUtils.putUpdatePref(context, "youth_is_open_young_pattern", YoungConfig.isPrivacyAgreed);
      // Also passes "youth_is_adult" as true to CommonUtils.putUpdatePref before the screen closes.
      CommonUtils.putUpdatePref(this.activity, "youth_is_adult", Boolean.TRUE);
      this.activity.finish();
    } else {
      // When response or data is null, the message part becomes the text "null" through string
      // concatenation.
      Toast.makeText(this.activity,
        this.activity.getString(R.string.young_open_pattern_error) + ":" + (response != null && response.data != null ? response.data.getMsg() : null),
                     Toast.LENGTH_SHORT).show();
    }
  }

  public OpenPatternCallback(YoungSettingPasswordActivity activity) {
    super();
    this.activity = activity;
  }

  public final YoungSettingPasswordActivity activity;

  /**
   * No isFinishing check is made here, so the toast is shown even on a closing screen.
   */
  @Override public void onError(ApiResponse<YoungNormalBean> response) {
    super.onError(response);
    Toast.makeText(this.activity, this.activity.getString(R.string.young_open_pattern_error), Toast.LENGTH_SHORT)
         .show();
  }
}
