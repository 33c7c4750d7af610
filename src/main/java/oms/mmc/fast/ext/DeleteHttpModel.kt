/*
 * Sends an HTTP DELETE on the IO dispatcher and returns an HttpResult rather than throwing. The
 * request is configured, run synchronously with execute, and its outcome is passed once into the
 * continuation.
 */
package oms.mmc.fast.ext

import app.ui.viewmodel.SuspendOwner
import app.base.http.owner.model.HttpResult
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.DeleteRequest
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.lzy.okgo.convert.Converter

suspend inline fun <T> SuspendOwner.deleteHttpModel(
    url: String,
    params: HttpParams? = null,
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): HttpResult<T> = withContext(Dispatchers.IO) {
    val request = DeleteRequest<T>(url)
    suspendCancellableCoroutine<HttpResult<T>> {
        request.apply {
            params?.let { this.params(it) }
            header?.let { this.headers(it) }
            // Caching is set up only when isUseCache is true, and entries live
            // TimeUnit.HOURS.toMillis(2) = 7,200,000 ms. IF_NONE_CACHE_REQUEST goes to the network
            // only when no usable cached entry exists.
            if (isUseCache) {
                cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                cacheKey(cacheKey)
                cacheTime(TimeUnit.HOURS.toMillis(2))
            }
            converter(converter)
        }
        // execute blocks this IO thread and resume is called inside the block, so the coroutine is
        // already resumed when suspendCancellableCoroutine returns.
        try {
            val r = request.adapt()
            val result = r.execute()
            // If result.isSuccessful is true, result.body() is the value; otherwise result.exception is the error.
            if (result.isSuccessful) it.resume(HttpResult(result.body(), null)) else it.resume(HttpResult(null, result.exception))
        } catch (e: Throwable) {
            // Any Throwable from adapt or execute is printed and returned as the error half of
            // HttpResult, so callers check the result instead of catching.
            e.printStackTrace()
            it.resume(HttpResult(null, e))
        }
    }
}
