/*
 * Fetches the live gift list with a GET request and returns it wrapped in a CoroutineResultBean
 * instead of throwing. Headers come from the shared provider and the body is parsed through
 * LiveGiftTypeToken. The request is executed directly inside the suspendCoroutine block, so every
 * path resumes the continuation once before the block returns.
 */
package omg.xingzuo.liba_live.presenter.liveroom


import net.http.util.ErrorParser
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import app.support2.AppHelpers
import live.sdk.http.JsonConvert
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveGiftBean

suspend fun fetchGiftList(): CoroutineResultBean<LiveGiftBean> {
    val provider = HttpHeaderProvider.instance
    val ps = HttpParams()
    // Common headers are built first, then handed with the provider to AppHelpers.putHeader before
    // the request uses them.
    val h = provider.buildCommonHeaders()
        .also { AppHelpers.putHeader(provider, it) }
    val url = LiveUrls.apiUrl +
            "/live/gift/list"
    val request = OkGo.get<LiveGiftBean>(url)

    return suspendCoroutine { continuation ->
        val type = LiveGiftTypeToken().type
        request.params(ps)
        request.headers(h)
        // Parse the response body as the requested bean type
        request.converter(JsonConvert<LiveGiftBean>(type))
        try {
            val response = request.adapt().execute()
            // Callers can tell failure by the false flag: a failed or bodyless response carries
            // the parsed message and code, while a null response or exception carries the generic
            // error with code -1.
            val result = if (response != null) {
                if (response.isSuccessful && response.body() != null) {
                    CoroutineResultBean<LiveGiftBean>(response.body(), true)
                } else {
                    val errorInfo = ErrorParser.getErrorInfo(response)
                    CoroutineResultBean<LiveGiftBean>(null, false, errorInfo.message, errorInfo.code)
                }
            } else {
                val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                CoroutineResultBean<LiveGiftBean>(null, false, msg, -1)
            }
            continuation.resume(result)
        } catch (e: Exception) {
            e.printStackTrace()
            val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
            continuation.resume(CoroutineResultBean<LiveGiftBean>(null, false, msg, -1))
        }
    }
}
