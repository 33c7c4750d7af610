// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.exception;

/**
 * The server answered with an HTTP error code. Keeps the code and the body the server sent, so
 * callers can show the server's own message.
 */
public class HttpException extends RuntimeException {
    private final int code;
    private final String body;

    public HttpException(int code, String message, String body) {
        super("HTTP " + code + " " + message);
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    /** The error body as the server sent it (may be empty). */
    public String body() {
        return body;
    }
}
