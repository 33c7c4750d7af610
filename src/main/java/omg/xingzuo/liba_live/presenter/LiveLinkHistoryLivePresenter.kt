/*
 * Fetches one page of link history from the live API and hands it to a callback.
 * requestLinkHistory builds query params and headers, runs the GET inside doIOAsyncAndAwait, and
 * turns every outcome into a CoroutineResultBean. It then unpacks that bean into a single callback
 * call, carrying either the data or a message.
 */
package omg.xingzuo.liba_live.presenter

import com.lzy.okgo.model.HttpParams
import live.sdk.http.JsonConvert
import lib.net.http.client.MMCHttp
import net.http.util.ErrorParser
import pay.order.OrderApi
import live.sdk.LiveSdk
import net.http.client.call.Response2
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveLinkHistoryBean

class LiveLinkHistoryLivePresenter : BaseLivePresenter() {
    /**
     * 获取连线历史记录
     */
    suspend fun requestLinkHistory(
        page: Int,
        callback: (data: LiveLinkHistoryBean?, msg: String?) -> Unit
    ) {
        // The block's last expression in each branch, a CoroutineResultBean, becomes bean.
        val bean = doIOAsyncAndAwait {
            val params = HttpParams()
            params.put("page", page)
            // Page size is fixed at 20; only the page number comes from the caller.
            params.put("size", 20)

            val httpHeaders = HttpHeaderProvider.instance.buildCommonHeaders()
            val url = LiveUrls.apiUrl + "/live/anchor/mike/history"
            // The HMAC headers are built over host, method and path, so the path here must stay
            // identical to the one appended to the URL above.
            val headers = OrderApi.buildHmacHeaders(LiveUrls.apiHost, "GET", "/live/anchor/mike/history")
            httpHeaders.put(headers)
            httpHeaders.put(HttpHeaderProvider.instance.buildAuthHeaders())
            val request = MMCHttp.get<LiveLinkHistoryBean>(url)
            // An anonymous-subclass TypeToken keeps the generic type, which JsonConvert needs to
            // parse the body.
            val type = LiveLinkHistoryBeanTypeToken().type
            request.params(params)
                .headers(httpHeaders)
            request.converter(JsonConvert<LiveLinkHistoryBean>(type))

            try {
                val response = request.adapt()
                val result = Response2(response).apiResponse()
                if (result != null) {
                    val data = result.data
                    // A successful status with a null data field is still handled as a failure,
                    // through ErrorParser.
                    if (result.isSuccessful && data != null) {
                        CoroutineResultBean(data, true)
                    } else {
                        val errorInfo = ErrorParser.getErrorInfo(result)
                        CoroutineResultBean<LiveLinkHistoryBean>(null, false, errorInfo.message, errorInfo.code)
                    }
                } else {
                    // A null parsed result gets the generic error string and code -1, the same as
                    // an exception below.
                    val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                    CoroutineResultBean<LiveLinkHistoryBean>(null, false, msg, -1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val msg =
                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                CoroutineResultBean<LiveLinkHistoryBean>(null, false, msg, -1)
            }
        }
        // Only a non-null bean reaches the success path; the message is passed only when data is
        // null.
        val data = bean.bean
        if (data != null) {
            callback.invoke(data, null)
        } else {
            callback.invoke(null, bean.msg ?: bean.msg)
        }
    }
}
