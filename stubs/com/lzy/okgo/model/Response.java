// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.model;

/**
 * Outcome of a request as handed to callbacks and returned by Call.execute(): either a converted
 * body (successful) or the exception that ended it.
 */
public final class Response<T> {
    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
