/*
 * Provides three authenticated HTTP calls for the live module: a paged fans list, a paged follow
 * list, and a follow-or-cancel request for one user. Each public request method starts a coroutine
 * with doUILaunch and runs its private suspend fetch through doIOAsyncAndAwait. It then passes the
 * caller's callback either the parsed bean or the error message. Each fetch builds its parameters
 * and headers, runs the request synchronously inside suspendCoroutine, and resumes with a
 * CoroutineResultBean. Exceptions thrown during execution are caught and become a failed result
 * instead of propagating. Only the two list fetches add HMAC headers signed over their GET path.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams

import live.sdk.http.JsonConvert
import lib.net.http.client.MMCHttp

import kotlinx.coroutines.launch

import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider

import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveFansAndFollowBean
import omg.xingzuo.liba_live.bean.LiveFollowAndCancelResultBean

import pay.order.OrderApi

import net.http.util.ErrorParser
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LiveFansFollowLivePresenter : BaseLivePresenter() {


    /**
     * 粉丝
     */
    fun requestFansList(
        page: Int,
        callback: (LiveFansAndFollowBean?, isRefresh: Boolean, msg: String?) -> Unit,
        isRefresh: Boolean
    ) {
        // The presenter never reads isRefresh; it passes the value back unchanged in both
        // branches, so the caller keeps that state.
        doUILaunch {
            val beanDeferred = doIOAsyncAndAwait { fetchFansList(page) }
            val bean = beanDeferred.bean

            // The branch depends only on whether bean is null, not on the result's success flag or
            // code, so the error code is not forwarded.
            if (bean != null) {
                callback.invoke(bean, isRefresh, null)
            } else {
                callback.invoke(null, isRefresh, beanDeferred.msg)
            }
        }
    }

    private suspend fun fetchFansList(page: Int): CoroutineResultBean<LiveFansAndFollowBean> {
        val params = HttpParams()
        // The page is sent as given with no bounds check, and size is fixed at 10 items per page.
        params.put("page", page)
        params.put("size", 10)
        val url = buildString {
            append(LiveUrls.apiUrl)
            append("/live/follow/fans_list")
        }

        val originHeaderMap = HttpHeaderProvider.instance.buildCommonHeaders()
        // The HMAC headers are computed over the host, the "GET" method and this path string,
        // which must stay identical to the path appended to url above because both describe the
        // same request.
        originHeaderMap.put(
            OrderApi.buildHmacHeaders(
                LiveUrls.apiHost,
                "GET",
                "/live/follow/fans_list"
            )
        )
        // Auth headers are merged last, after the common and HMAC headers.
        originHeaderMap.put(HttpHeaderProvider.instance.buildAuthHeaders())

        val request = MMCHttp.get<LiveFansAndFollowBean>(url)
        // Executes the request synchronously and resumes with the wrapped result or error message
        return suspendCoroutine { continuation ->
            val type = object : TypeToken<LiveFansAndFollowBean>() {}.type
            request.params(params)
            request.headers(originHeaderMap)
            // The anonymous TypeToken subclass keeps the generic type at runtime, so JsonConvert
            // knows which class to parse the body into.
            request.converter(JsonConvert<LiveFansAndFollowBean>(type))
            try {
                // execute() blocks the current thread until the response arrives, which is
                // acceptable only because requestFansList calls this from inside
                // doIOAsyncAndAwait.
                val response = request.adapt().execute()
                if (response != null) {
                    // Both conditions must hold, so a successful status with a null body is
                    // treated as a failure and goes through ErrorParser for a message and code.
                    val result = if (response.isSuccessful && response.body() != null) {
                        CoroutineResultBean(response.body(), true)
                    } else {
                        val errorInfo = ErrorParser.getErrorInfo(response)
                        CoroutineResultBean<LiveFansAndFollowBean>(null, false, errorInfo.message, errorInfo.code)
                    }
                    continuation.resume(result)
                } else {
                    // A null response gets the generic localized error text with code -1.
                    val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                    continuation.resume(CoroutineResultBean<LiveFansAndFollowBean>(null, false, msg, -1))
                }
            } catch (e: Exception) {
                // Any exception during execution resumes with the same generic message and code -1
                // as a null response, so callers cannot tell the two cases apart.
                e.printStackTrace()
                val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                continuation.resume(CoroutineResultBean<LiveFansAndFollowBean>(null, false, msg, -1))
            }
        }
    }


    /**
     * Follows the same UI-to-IO-to-callback flow as requestFansList, but fetches the follow list.
     */
    fun requestFollowList(
        page: Int,
        callback: (LiveFansAndFollowBean?, isRefresh: Boolean, msg: String?) -> Unit,
        isRefresh: Boolean
    ) {
        doUILaunch {
            val beanDeferred = doIOAsyncAndAwait { fetchFollowList(page) }
            val bean = beanDeferred.bean

            if (bean != null) {
                callback.invoke(bean, isRefresh, null)
            } else {
                callback.invoke(null, isRefresh, beanDeferred.msg)
            }
        }
    }

    private suspend fun fetchFollowList(page: Int): CoroutineResultBean<LiveFansAndFollowBean> {
        val params = HttpParams()
        params.put("page", page)
        params.put("size", 10)

        val url = buildString {
            append(LiveUrls.apiUrl)
            append("/live/follow/follow_list")
        }

        val originHeaderMap = HttpHeaderProvider.instance.buildCommonHeaders()
        // This signed path must match the path appended to url above, as in the fans fetch.
        originHeaderMap.put(
            OrderApi.buildHmacHeaders(
                LiveUrls.apiHost,
                "GET",
                "/live/follow/follow_list"
            )
        )
        originHeaderMap.put(HttpHeaderProvider.instance.buildAuthHeaders())

        val request = MMCHttp.get<LiveFansAndFollowBean>(url)
        // Executes the request synchronously and resumes with the wrapped result or error message
        return suspendCoroutine { continuation ->
            val type = object : TypeToken<LiveFansAndFollowBean>() {}.type
            request.params(params)
            request.headers(originHeaderMap)
            request.converter(JsonConvert<LiveFansAndFollowBean>(type))
            try {
                // This call also blocks, and it relies on requestFollowList running it inside
                // doIOAsyncAndAwait.
                val response = request.adapt().execute()
                if (response != null) {
                    val result = if (response.isSuccessful && response.body() != null) {
                        CoroutineResultBean(response.body(), true)
                    } else {
                        val errorInfo = ErrorParser.getErrorInfo(response)
                        CoroutineResultBean<LiveFansAndFollowBean>(null, false, errorInfo.message, errorInfo.code)
                    }
                    continuation.resume(result)
                } else {
                    val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                    continuation.resume(CoroutineResultBean<LiveFansAndFollowBean>(null, false, msg, -1))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                continuation.resume(CoroutineResultBean<LiveFansAndFollowBean>(null, false, msg, -1))
            }
        }
    }


    fun requestFollowAndCancel(
        userId: String,
        callback: (bean: LiveFollowAndCancelResultBean?, msg: String?) -> Unit
    ) {
        // Unlike the list requests, this callback carries no refresh flag, only the result bean or
        // the message.
        doUILaunch {
            val beanDeferred = doIOAsyncAndAwait { fetchFollowAndCancel(userId) }
            val bean = beanDeferred.bean

            if (bean != null) {
                callback.invoke(bean, null)
            } else {
                callback.invoke(null, beanDeferred.msg)
            }
        }
    }

    /**
     * 关注和取消关注
     */
    private suspend fun fetchFollowAndCancel(userId: String): CoroutineResultBean<LiveFollowAndCancelResultBean> {
        val params = HttpParams()
        // Only user_id is sent; the request carries no separate flag that chooses follow over
        // cancel.
        params.put("user_id", userId)

        val originHeaderMap = HttpHeaderProvider.instance.buildCommonHeaders()
        // No HMAC headers are added here, only the common and auth headers.
        originHeaderMap.put(HttpHeaderProvider.instance.buildAuthHeaders())

        val url = buildString {
            append(LiveUrls.apiUrl)
            append("/live/user/follow_user")
        }


        // This is a POST, so the params are sent in the request body rather than as query
        // parameters.
        val request = MMCHttp.post<LiveFollowAndCancelResultBean>(url)
        // Executes the request synchronously and resumes with the wrapped result or error message
        return suspendCoroutine { continuation ->
            val type = object : TypeToken<LiveFollowAndCancelResultBean>() {}.type
            request.params(params)
            request.headers(originHeaderMap)
            request.converter(JsonConvert<LiveFollowAndCancelResultBean>(type))
            try {
                val response = request.adapt().execute()
                if (response != null) {
                    // The result is mapped as in the list fetches: a success needs both a
                    // successful status and a non-null body, and anything else takes its message
                    // and code from ErrorParser.
                    val result = if (response.isSuccessful && response.body() != null) {
                        CoroutineResultBean(response.body(), true)
                    } else {
                        val errorInfo = ErrorParser.getErrorInfo(response)
                        CoroutineResultBean<LiveFollowAndCancelResultBean>(null, false, errorInfo.message, errorInfo.code)
                    }
                    continuation.resume(result)
                } else {
                    val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                    continuation.resume(CoroutineResultBean<LiveFollowAndCancelResultBean>(null, false, msg, -1))
                }
            } catch (e: Exception) {
                // As in the list fetches, a thrown exception yields the generic message with code
                // -1.
                e.printStackTrace()
                val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                continuation.resume(CoroutineResultBean<LiveFollowAndCancelResultBean>(null, false, msg, -1))
            }
        }
    }
}
