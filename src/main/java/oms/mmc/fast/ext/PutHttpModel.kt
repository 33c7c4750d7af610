/*
 * Executes a PUT request on the IO dispatcher and reports the outcome as HttpResult instead of
 * throwing. It builds the request, adds the optional parameters, headers and cache settings, then
 * runs it synchronously and resumes once.
 */
package oms.mmc.fast.ext

import app.ui.viewmodel.SuspendOwner
import app.base.http.owner.model.HttpResult
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PutRequest
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.lzy.okgo.convert.Converter

suspend inline fun <T> SuspendOwner.putHttpModel(
    url: String,
    params: HttpParams? = null,
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): HttpResult<T> = withContext(Dispatchers.IO) {
    val request = PutRequest<T>(url)
    suspendCancellableCoroutine<HttpResult<T>> {
        request.apply {
            // Only non-null params and header are applied to the request.
            params?.let { this.params(it) }
            header?.let { this.headers(it) }
            // When isUseCache is set, a cached response under cacheKey is reused for up to
            // 7,200,000 ms (2 hours) before the network is asked again.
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
            // Any Throwable is logged and returned as the error, not rethrown.
            e.printStackTrace()
            it.resume(HttpResult(null, e))
        }
    }
}
