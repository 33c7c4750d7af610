/*
 * Turns OkGo's callback-based GET and POST requests into suspend functions that return the
 * response body parsed by Gson, or null when the request fails. Each call switches to
 * Dispatchers.IO, builds the request, then suspends in suspendCancellableCoroutine until one of
 * the OkGo callbacks resumes it. The four named request methods at the end add no logic of their
 * own and only forward to the GET or POST helper.
 */
package omg.xingzuo.liba_base.net

import com.google.gson.Gson
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object NetManager {

    /**
     * Must be inline so that T stays reified, which lets convertResponse pass T::class.java to
     * Gson. With isUseCache true, OkGo's REQUEST_FAILED_READ_CACHE mode tries the network first
     * and reads the cached response only when that request fails.
     */
    internal suspend inline fun <reified T> getHttpModel(
            url: String,
            params: HttpParams,
            header: HttpHeaders,
            isUseCache: Boolean
    ): T? = withContext(Dispatchers.IO) {
        val request = GetRequest<T>(url)
        // Suspends until OkGo's callback delivers the parsed body (null on failure)
        suspendCancellableCoroutine<T?> { continuation ->
            request.params(params)
                    .headers(header)
                    .cacheMode(if (isUseCache) CacheMode.REQUEST_FAILED_READ_CACHE else CacheMode.NO_CACHE)
                    .execute(object : AbsCallback<T>() {
                        // Runs before onSuccess or onCacheSuccess. It reads the whole body as one
                        // string and maps it to T with a new Gson instance on each call.
                        override fun convertResponse(response: okhttp3.Response): T =
                                Gson().fromJson(response.body()?.string(), T::class.java)

                        override fun onSuccess(response: Response<T>) {
                            // The isActive check lets only the first callback resume the
                            // coroutine. A continuation that was already resumed or cancelled is
                            // no longer active, and resuming it again would throw.
                            if (continuation.isActive) continuation.resume(response.body())
                        }

                        override fun onCacheSuccess(response: Response<T>) {
                            if (continuation.isActive) continuation.resume(response.body())
                        }

                        override fun onError(response: Response<T>) {
                            super.onError(response)
                            // Errors reach the caller only as a null return and no exception is
                            // propagated, so a failed request and a body that parses to null look
                            // the same.
                            if (continuation.isActive) continuation.resume(null)
                        }
                    })
        }
    }

    internal suspend inline fun <reified T> postHttpModel(
            url: String,
            bodyRequest: String,
            params: HttpParams,
            header: HttpHeaders,
            isUseCache: Boolean
    ): T? = withContext(Dispatchers.IO) {
        // upJson sends bodyRequest as a JSON body. Params, headers and the cache mode are then
        // applied in the same chain as the GET path, so the two helpers differ only in this line.
        val request = PostRequest<T>(url).upJson(bodyRequest)
        // Suspends until OkGo's callback delivers the parsed body (null on failure)
        suspendCancellableCoroutine<T?> { continuation ->
            request.params(params)
                    .headers(header)
                    .cacheMode(if (isUseCache) CacheMode.REQUEST_FAILED_READ_CACHE else CacheMode.NO_CACHE)
                    .execute(object : AbsCallback<T>() {
                        override fun convertResponse(response: okhttp3.Response): T =
                                Gson().fromJson(response.body()?.string(), T::class.java)

                        override fun onSuccess(response: Response<T>) {
                            if (continuation.isActive) continuation.resume(response.body())
                        }

                        override fun onCacheSuccess(response: Response<T>) {
                            if (continuation.isActive) continuation.resume(response.body())
                        }

                        override fun onError(response: Response<T>) {
                            super.onError(response)
                            if (continuation.isActive) continuation.resume(null)
                        }
                    })
        }
    }

    /**
     * Forwards unchanged to getHttpModel. This wrapper and the three after it only fix whether the
     * GET or the POST helper is used.
     */
    internal suspend inline fun <reified T> getTarotMeanList(
        url: String,
        params: HttpParams,
        header: HttpHeaders,
        isUseCache: Boolean
    ) = getHttpModel<T>(url, params, header, isUseCache)

    /**
     * The only wrapper that sends a body: bodyRequest goes through postHttpModel as the JSON POST
     * body.
     */
    internal suspend inline fun <reified T> requestAddReport(
        url: String,
        bodyRequest: String,
        params: HttpParams,
        header: HttpHeaders,
        isUseCache: Boolean
    ) = postHttpModel<T>(
        url,
        bodyRequest,
        params,
        header,
        isUseCache
    )

    internal suspend inline fun <reified T> requestCheckHandResult(
        url: String,
        params: HttpParams,
        header: HttpHeaders,
        isUseCache: Boolean
    ) = getHttpModel<T>(url, params, header, isUseCache)

    internal suspend inline fun <reified T> requestConstellation(
        url: String,
        params: HttpParams,
        header: HttpHeaders,
        isUseCache: Boolean
    ) = getHttpModel<T>(url, params, header, isUseCache)
}
