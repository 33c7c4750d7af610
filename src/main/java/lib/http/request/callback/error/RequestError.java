package lib.http.request.callback.error;

/**
 * Why a request failed: the server's code and message, or a network one (see ErrorParser).
 */
public class RequestError {
    public final int code;
    public final String message;

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
