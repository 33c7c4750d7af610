package net.http.request.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import http.model.ApiResponse;

/**
 * Base of the app's request callbacks: OkGo's results come in as ApiResponse, on the main thread.
 * Subclasses convert the body (convertResponse) and override onSuccess / onError /
 * onCacheSuccess with ApiResponse.
 */
public abstract class ResponseCallback<T> extends AbsCallback<T> {

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess(ApiResponse.from(response));
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        onCacheSuccess(ApiResponse.from(response));
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        onError(ApiResponse.from(response));
    }

    public void onSuccess(ApiResponse<T> response) {
    }

    public void onCacheSuccess(ApiResponse<T> response) {
    }

    public void onError(ApiResponse<T> response) {
    }
}
