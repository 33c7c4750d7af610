package oms.mmc.fast.ext

import app.base.http.owner.SuspendOwner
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
import x.s.a.e.b

/**
 * Runs an HTTP DELETE on Dispatchers.IO and returns the value built by converter; errors are
 * returned inside HttpResult, never thrown.
 */
suspend inline fun <T> SuspendOwner.deleteHttpModel(
    url: String,
    params: HttpParams? = null,
    header: HttpHeaders? = null,
    isUseCache: Boolean = false,
    cacheKey: String? = null,
    converter: b<T>
): HttpResult<T> = withContext(Dispatchers.IO) {
    val request = DeleteRequest<T>(url)
    suspendCancellableCoroutine<HttpResult<T>> {
        request.apply {
            params?.let { this.params(it) }
            header?.let { this.headers(it) }
            if (isUseCache) {
                cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                cacheKey(cacheKey)
                // Only applied when isUseCache is true; two hours is 7,200,000 ms.
                cacheTime(TimeUnit.HOURS.toMillis(2))
            }
            converter(converter)
        }
        try {
            val r = request.adapt()
            val result = r.a()
            // If result.c() is true, result.a is the value; otherwise result.b is the error.
            if (result.c()) it.resume(HttpResult(result.a, null)) else it.resume(HttpResult(null, result.b))
        } catch (e: Throwable) {
            e.printStackTrace()
            it.resume(HttpResult(null, e))
        }
    }
}
