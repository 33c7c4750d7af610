package net.http.client.call;

import com.lzy.okgo.adapter.Call;

import http.model.ApiResponse;

/**
 * A request to run on the calling thread (what Request.adapt() gives), with its result read as
 * the app's ApiResponse. A failed request does not throw: its exception comes back in the result.
 */
public class Response2<T> {
    public final Call<T> call;

    public Response2(Call<T> call) {
        this.call = call;
    }

    /** Runs the request: the converted body, or the exception that ended it (as callbacks get them). */
    public ApiResponse<T> apiResponse() {
        return ApiResponse.from(call.execute());
    }
}
