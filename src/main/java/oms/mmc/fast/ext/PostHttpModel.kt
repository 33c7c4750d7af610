/*
 * Performs a POST through OkGo on Dispatchers.IO and returns HttpResult holding either the
 * converted body or the failure. The blocking execute runs inside suspendCancellableCoroutine,
 * which is resumed once on every path.
 */
package oms.mmc.fast.ext

import app.ui.viewmodel.SuspendOwner
import app.base.http.owner.model.HttpResult
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.lzy.okgo.convert.Converter

suspend inline fun <T> SuspendOwner.postHttpModel(
    url: String,
    params: HttpParams? = null,
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): HttpResult<T> = withContext(Dispatchers.IO) {
    val request = PostRequest<T>(url)
    suspendCancellableCoroutine<HttpResult<T>> {
        // Settings are chained onto the fresh request, and null params or header leave the
        // defaults untouched.
        request.apply {
            params?.let { this.params(it) }
            header?.let { this.headers(it) }
            // The cache applies only with isUseCache, using mode IF_NONE_CACHE_REQUEST, key
            // cacheKey and a 2 h lifetime (7,200,000 ms).
            if (isUseCache) {
                cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                cacheKey(cacheKey)
                cacheTime(TimeUnit.HOURS.toMillis(2))
            }
            converter(converter)
        }
        try {
            val r = request.adapt()
            val result = r.execute()
            if (result.isSuccessful) it.resume(HttpResult(result.body(), null)) else it.resume(HttpResult(null, result.exception))
        } catch (e: Throwable) {
            // Thrown errors are printed, then delivered as HttpResult(null, e).
            e.printStackTrace()
            it.resume(HttpResult(null, e))
        }
    }
}
