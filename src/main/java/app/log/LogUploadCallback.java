/*
 * Handles the reply to a log upload request: failures are ignored, and a success with a non-empty
 * user id stores true under "user_sp_key" in the default MMKV store.
 */
package app.log;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import http.callback.StringCallback;
import http.model.ApiResponse;

public class LogUploadCallback extends StringCallback {

    public final LogUploader owner;
    public final String userId;

    public LogUploadCallback(LogUploader owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onError(ApiResponse<String> response) {
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        MMKV.defaultMMKV().encode("user_sp_key", true);
    }
}
