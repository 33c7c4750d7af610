/*
 * Takes the "image" string of the first entry in a JSON response's "list" array and hands it to a
 * ResultCallback. Fresh and cached responses go through the same parseImage path, and network
 * errors deliver null.
 */
package pay.order;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import http.callback.StringCallback;
import http.model.ApiResponse;
import pay.ui.PayManager;
import pay.ui.ResultCallback;

public final class ImageListCallback extends StringCallback {

  public final Context context;
  public final ResultCallback callback;

  public ImageListCallback(Context context, ResultCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override public void onSuccess(ApiResponse<String> response) {
    parseImage(response.body);
  }

  @Override public void onError(ApiResponse<String> response) {
    if (PayManager.isContextInvalid(context)) {
      return;
    }
    if (callback != null) {
      callback.onResult(null);
    }
  }

  @Override public void onCacheSuccess(ApiResponse<String> response) {
    parseImage(response.body);
  }

  /**
   * For {"list":[{"image":"a"},{"image":"b"}]} the result is "a". An empty list, a missing key or
   * malformed JSON is caught, so image stays null and null is still delivered. A null callback
   * silently receives nothing.
   */
  public final void parseImage(String responseData) {
    if (PayManager.isContextInvalid(context)) {
      return;
    }
    String image = null;
    try {
      JSONArray list = new JSONObject(responseData).getJSONArray("list");
      if (list != null && list.length() > 0) {
        image = list.getJSONObject(0).getString("image");
      }
    } catch (Exception ignore) {
    }
    if (callback != null) {
      callback.onResult(image);
    }
  }
}
