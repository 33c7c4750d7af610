/*
 * Turns an OkGo request into a suspending call that returns an HttpResult. It attaches the
 * optional params and headers, optionally switches on caching, and installs a JSON converter for
 * the given Type. It then executes the request synchronously and resumes with the response body
 * and any exception.
 */
package com.velviria.sysavio.viewModel

import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Runs the request on the IO dispatcher; request failures come back inside the HttpResult
 * instead of being thrown.
 */
suspend fun <T> executeForResult(
    request: Request<T, *>,
    params: HttpParams?,
    headers: HttpHeaders?,
    hasCache: Boolean,
    cacheKey: String,
    type: Type
): HttpResult<T> = withContext(Dispatchers.IO) {
    // The block runs synchronously, so the continuation resumes exactly once, from either the try
    // path or the catch path.
    suspendCancellableCoroutine<HttpResult<T>> { emitter ->
        params?.let { request.params(it) }
        headers?.let { request.headers(it) }
        if (hasCache) {
            // With IF_NONE_CACHE_REQUEST, a cached response under cacheKey is used if one exists;
            // otherwise the network is hit. The cache lifetime is 2 hours, which is 7,200,000 ms.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(cacheKey)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        // Because T is erased at runtime, the converter needs the explicit Type to build the body.
        request.converter(JsonConvert<T>(type))
        try {
            val observable = request.adapt()
            val result = observable.execute()
            // The body may be null when exception is set, and both are passed through unchanged.
            emitter.resume(HttpResult(result.body(), result.exception))
        } catch (e: Throwable) {
            // failures are delivered as a result carrying the error
            e.printStackTrace()
            emitter.resume(HttpResult(null, e))
        }
    }
}
