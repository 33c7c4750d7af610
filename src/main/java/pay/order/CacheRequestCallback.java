/*
 * Passes the body of a finished GET request to a ResultCallback, but does nothing once PayManager
 * reports the context invalid. On error the callback gets null, and then OrderApi.saveErrorMessage
 * receives the request and the failed response.
 */
package pay.order;

import android.content.Context;

import com.lzy.okgo.request.GetRequest;

import http.callback.StringCallback;
import http.model.ApiResponse;
import pay.ui.PayManager;
import pay.ui.ResultCallback;

public final class CacheRequestCallback extends StringCallback {
  public final Context context;
  public final ResultCallback callback;
  public final GetRequest request;

  public CacheRequestCallback(Context context, ResultCallback callback, GetRequest request) {
    this.context = context;
    this.callback = callback;
    this.request = request;
  }

  @Override public void onSuccess(ApiResponse<String> response) {
    if (PayManager.isContextInvalid(context)) {
      return;
    }
    callback.onResult(response.body);
  }

  @Override public void onError(ApiResponse<String> response) {
    if (PayManager.isContextInvalid(context)) {
      return;
    }
    // Null is how failure reaches the callback, and the error is saved only after the callback has
    // returned.
    callback.onResult(null);
    OrderApi.saveErrorMessage(context, request, response);
  }
}
