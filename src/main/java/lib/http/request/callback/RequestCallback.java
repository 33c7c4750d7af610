package lib.http.request.callback;

import http.callback.StringCallback;
import http.model.ApiResponse;
import lib.http.request.callback.error.RequestError;
import net.http.util.ErrorParser;

/**
 * A text request's callback that hears the answer's body as it came, or a RequestError; onFinish
 * follows either.
 */
public abstract class RequestCallback extends StringCallback {

    @Override
    public void onSuccess(ApiResponse<String> response) {
        onSuccess((Object) response.body);
    }

    @Override
    public void onError(ApiResponse<String> response) {
        ErrorParser.ErrorInfo info = ErrorParser.getErrorInfo(response);
        onError(new RequestError(info.code, info.message));
    }

    public abstract void onSuccess(Object result);

    public abstract void onError(RequestError error);
}
