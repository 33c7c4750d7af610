/*
 * Suspends the caller on an OkGo GET whose JSON body Gson parses into T, returning the value or
 * throwing the request's exception. Both branches of isUseCache build the same callback and
 * request; the first sets the REQUEST_FAILED_READ_CACHE mode, the second sets no cache mode.
 * Within either branch the flow is: build the callback, attach tag, headers and params, execute,
 * then register cancellation on the params tag.
 */
package omg.xingzuo.liba_base.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.GetRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend inline fun<reified T> requestFate(url: String, params: HttpParams, header: HttpHeaders, isUseCache: Boolean): T {
    // Example: with isUseCache true the request below gets the cache mode; with false the else
    // branch sends it without setting one.
    return if (isUseCache) {
        coroutineScope {
            val request = GetRequest<T>(url)
            suspendCancellableCoroutine<T> {
                val callback = object : AbsCallback<T>() {
                    override fun convertResponse(response: okhttp3.Response): T {
                        // Reified T lets this anonymous TypeToken carry the call site's full
                        // generic type to Gson.
                        return Gson().fromJson(response.body()?.string(), object : TypeToken<T>() {}.type)
                    }
                    override fun onSuccess(response: Response<T>) {
                        // isActive turns false once the continuation resumes or is cancelled, so
                        // only the first delivered result reaches the caller.
                        if (it.isActive) {
                            it.resume(response.body())
                        }
                    }
                    override fun onCacheSuccess(response: Response<T>) {
                        if (it.isActive) {
                            it.resume(response.body())
                        }
                    }
                    override fun onError(response: Response<T>) {
                        super.onError(response)
                        if (it.isActive) {
                            // The exception stored on the failed response becomes the exception
                            // thrown from requestFate.
                            it.resumeWithException(response.exception)
                        }
                    }
                }
                request.tag(params)
                    .headers(header)
                    .params(params)
                if (isUseCache) {
                    // on a failed request the cached copy is delivered through onCacheSuccess
                    request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                }
                request.execute(callback)
                // On coroutine cancellation, OkGo calls tagged with this params reference are
                // cancelled; registered after execute, the handler still runs at once if
                // cancellation already happened.
                it.invokeOnCancellation {
                    OkGo.getInstance().cancelTag(params)
                }
            }
        }
    } else {
        // Same callback, tag, headers and params as the first branch.
        coroutineScope {
            val request = GetRequest<T>(url)
            suspendCancellableCoroutine<T> {
                val callback = object : AbsCallback<T>() {
                    override fun convertResponse(response: okhttp3.Response): T {
                        return Gson().fromJson(response.body()?.string(), object : TypeToken<T>() {}.type)
                    }
                    override fun onSuccess(response: Response<T>) {
                        if (it.isActive) {
                            it.resume(response.body())
                        }
                    }
                    override fun onCacheSuccess(response: Response<T>) {
                        if (it.isActive) {
                            it.resume(response.body())
                        }
                    }
                    override fun onError(response: Response<T>) {
                        super.onError(response)
                        if (it.isActive) {
                            it.resumeWithException(response.exception)
                        }
                    }
                }
                request.tag(params)
                    .headers(header)
                    .params(params)
                if (isUseCache) {
                    request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                }
                request.execute(callback)
                it.invokeOnCancellation {
                    // Cancellation uses the same params tag as the request, mirroring the first
                    // branch.
                    OkGo.getInstance().cancelTag(params)
                }
            }
        }
    }
}
