/*
 * Performs a HEAD request on the IO dispatcher and returns the outcome as HttpResult, whose value
 * comes from the given converter. The steps are to build the request, apply the optional settings,
 * then execute synchronously and resume once.
 */
package oms.mmc.fast.ext

import app.ui.viewmodel.SuspendOwner
import app.base.http.owner.model.HttpResult
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.HeadRequest
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.lzy.okgo.convert.Converter

suspend inline fun <T> SuspendOwner.headHttpModel(
    url: String,
    params: HttpParams? = null,
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): HttpResult<T> = withContext(Dispatchers.IO) {
    val request = HeadRequest<T>(url)
    suspendCancellableCoroutine<HttpResult<T>> {
        // Null params or header are skipped, so the request carries only what the caller supplied.
        request.apply {
            params?.let { this.params(it) }
            header?.let { this.headers(it) }
            // isUseCache turns on the IF_NONE_CACHE_REQUEST mode keyed by cacheKey, with a
            // lifetime of 2 h = 7,200,000 ms.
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
            // Exceptions become the error field after being printed.
            e.printStackTrace()
            it.resume(HttpResult(null, e))
        }
    }
}
