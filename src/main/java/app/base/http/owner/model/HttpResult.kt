package app.base.http.owner.model

/**
 * The outcome of a suspended request: the converted body in data, or the exception that ended it
 * (ErrorParser turns it into a message).
 */
class HttpResult<T>(val data: T?, val exception: Throwable?) {
    /** The request ended without an exception */
    fun isSuccess(): Boolean = exception == null
}
