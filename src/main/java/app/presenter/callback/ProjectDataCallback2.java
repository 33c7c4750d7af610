/*
 * String HTTP callback that parses the response body as JSON and reads its code field. Parse
 * errors or a missing code field are printed, not thrown, and a null response or body returns at
 * once.
 */
package app.presenter.callback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import http.callback.StringCallback;
import http.model.ApiResponse;

public final class ProjectDataCallback2 extends StringCallback {
    public ProjectDataCallback2() {
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        String str;
        if (apiResponse != null && (str = apiResponse.body) != null) {
            try {
                // The result of the code comparison is not used.
                Intrinsics.areEqual(new JSONObject(str).getString("code"), "200");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
