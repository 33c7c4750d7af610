/*
 * Reads an installation id from the "id" field of a JSON response and stores it with the current
 * app version name in update preferences. The id is then passed to the callback, and any failure
 * delivers null instead.
 */
package pay.order;

import android.content.Context;

import org.json.JSONObject;

import app.util2.CommonUtils;
import http.callback.StringCallback;
import http.model.ApiResponse;
import pay.ui.PayManager;
import pay.ui.ResultCallback;

public final class InstalledIdCallback extends StringCallback {

  public final Context context;
  public final ResultCallback callback;

  public InstalledIdCallback(Context context, ResultCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override public void onSuccess(ApiResponse<String> response) {
    if (PayManager.isContextInvalid(context)) {
      return;
    }
    try {
      String installedId = new JSONObject(response.body).getString("id");
      // A missing "id" or bad JSON throws before either preference is written and falls through to
      // the null result below. When parsing succeeds, both values are stored even if no callback
      // is set.
      CommonUtils.putUpdatePref(context, "talvavan_pay_installed_id", installedId);
      CommonUtils.putUpdatePref(context, "talvavan_pay_version_id",
          CommonUtils.getVersionName(context));
      if (callback != null) {
        callback.onResult(installedId);
        // Returning here means the null fallback below is reached only after a caught exception,
        // or when there is no callback.
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (callback != null) {
      callback.onResult(null);
    }
  }

  @Override public void onError(ApiResponse<String> response) {
    if (PayManager.isContextInvalid(context)) {
      return;
    }
    if (callback != null) {
      callback.onResult(null);
    }
  }
}
