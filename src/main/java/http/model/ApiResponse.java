package http.model;

import com.lzy.okgo.model.Response;

/**
 * What the app's callbacks receive for one request: the body converted to the callback's type
 * (callers read it as body or as data), or, when the request failed, the exception that ended it
 * (ErrorParser turns it into the message to show).
 */
public class ApiResponse<T> {

    /** The converted body; null when the request failed. */
    public final T body;
    /** The same converted body, under the name the envelope-reading callers use. */
    public final T data;
    public final Throwable exception;

    public ApiResponse(T body, Throwable exception) {
        this.body = body;
        this.data = body;
        this.exception = exception;
    }

    public static <T> ApiResponse<T> from(Response<T> response) {
        return response == null ? new ApiResponse<T>(null, null) : new ApiResponse<>(response.body(), response.getException());
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
