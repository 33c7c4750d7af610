package app.ui.model.result

/**
 * The outcome of a suspended request: the data, or the error that ended it.
 */
class DataResult<T>(val data: T?, val error: Throwable?)
