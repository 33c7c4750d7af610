// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

/**
 * What Request.adapt() returns: runs the request synchronously on the calling thread.
 */
public interface Call<T> {
    /**
     * Blocks until done. Failures do not throw: they come back as a Response whose
     * isSuccessful() is false and whose getException() holds the cause.
     */
    Response<T> execute();
}
