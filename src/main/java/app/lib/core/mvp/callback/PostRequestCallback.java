package app.lib.core.mvp.callback;

import common.util.log.LogUtil;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

/**
 * The answer to a request that the screen sends and does not wait on (the user-join report): a
 * failure is only logged.
 */
public final class PostRequestCallback extends StringCallback {

    @Override
    public void onError(ApiResponse<String> response) {
        LogUtil.error("post failed: " + ErrorParser.getErrorInfo(response).message);
    }
}
