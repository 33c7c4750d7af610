// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.convert;

/**
 * Turns the raw OkHttp response into the request's body type. Runs on a background thread.
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
