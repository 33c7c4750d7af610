/*
 * Runs a blocking GET through OkGo on Dispatchers.IO and wraps the converted body or the failure
 * in HttpResult. Optional parameters are applied only when given, and the cache is opt-in.
 */
package oms.mmc.fast.ext

import app.ui.viewmodel.SuspendOwner
import app.base.http.owner.model.HttpResult
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.lzy.okgo.convert.Converter

/** http get 方式执行一个请求，并且将结果自己解析后返回 */
suspend inline fun <T> SuspendOwner.getHttpModel(
    url: String,
    params: HttpParams? = null,
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: Converter<T>
): HttpResult<T> = withContext(Dispatchers.IO) {
    // A new GetRequest is built on each call, so params, headers and cache settings never carry
    // over between calls.
    val request = GetRequest<T>(url)
    suspendCancellableCoroutine<HttpResult<T>> {
        request.apply {
            params?.let { this.params(it) }
            header?.let { this.headers(it) }
            // With caching on, a stored response younger than 2 hours (7,200,000 ms) is served;
            // otherwise the network is hit.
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
            // Failures are logged and handed back as HttpResult(null, e), never rethrown.
            e.printStackTrace()
            it.resume(HttpResult(null, e))
        }
    }
}
