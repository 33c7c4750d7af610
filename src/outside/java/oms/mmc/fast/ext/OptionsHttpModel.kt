package oms.mmc.fast.ext

import app.base.http.owner.SuspendOwner
import app.base.http.owner.model.HttpResult
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.OptionsRequest
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import x.s.a.e.b

/**
 * Runs an HTTP OPTIONS on Dispatchers.IO; the result is always an HttpResult, never a thrown
 * exception.
 */
suspend inline fun <T> SuspendOwner.optionsHttpModel(
    url: String,
    params: HttpParams? = null,
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: b<T>
): HttpResult<T> = withContext(Dispatchers.IO) {
    val request = OptionsRequest<T>(url)
    suspendCancellableCoroutine<HttpResult<T>> {
        request.apply {
            params?.let { this.params(it) }
            header?.let { this.headers(it) }
            if (isUseCache) {
                cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                cacheKey(cacheKey)
                // Cache settings are skipped unless isUseCache is true; cacheTime is 7,200,000 ms.
                cacheTime(TimeUnit.HOURS.toMillis(2))
            }
            converter(converter)
        }
        try {
            val r = request.adapt()
            val result = r.a()
            // Exactly one resume happens: result.a as value when result.c() is true, else result.b
            // as error.
            if (result.c()) it.resume(HttpResult(result.a, null)) else it.resume(HttpResult(null, result.b))
        } catch (e: Throwable) {
            e.printStackTrace()
            it.resume(HttpResult(null, e))
        }
    }
}
