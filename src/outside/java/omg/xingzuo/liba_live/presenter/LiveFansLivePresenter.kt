/*
 * Sends a follow or unfollow request for a user and reports the outcome through a callback.
 * requestCancelOrConfirmFollow posts the user id with common and auth headers inside
 * doIOAsyncAndAwait, wrapping the outcome in a CoroutineResultBean. It then checks the bean's own
 * code field before calling back once, with either the requested follow state or a message.
 */
package omg.xingzuo.liba_live.presenter

import com.lzy.okgo.model.HttpParams
import live.sdk.http.JsonConvert
import lib.net.http.client.MMCHttp
import net.http.util.ErrorParser
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveUserCareBean

internal class LiveFansLivePresenter : BaseLivePresenter() {
    /**
     * 关注/取关
     */
    suspend fun requestCancelOrConfirmFollow(
        userId: String,
        isFollow: Boolean,
        callback: (data: Boolean?, msg: String?) -> Unit
    ) {
        val bean = doIOAsyncAndAwait {
            val params = HttpParams()
            params.put("user_id", userId)

            // No HMAC signing here, unlike the history request; only common and auth headers are
            // sent.
            val httpHeaders = HttpHeaderProvider.buildCommonHeaders()
            httpHeaders.put(HttpHeaderProvider.buildAuthHeaders())

            // The request body carries only user_id; isFollow is not sent and is used only in the
            // callback.
            val url = LiveUrls.apiUrl + "/live/user/follow_user"
            val request = MMCHttp.post<LiveUserCareBean>(url)
            val type = LiveUserCareBeanTypeToken().type
            request.params(params)
                .headers(httpHeaders)
            request.converter(JsonConvert<LiveUserCareBean>(type))
            try {
                val response = request.adapt()
                val result = response.apiResponse()
                if (result != null) {
                    val data = result.data
                    // Failures and null data both go through ErrorParser for the message and code.
                    if (result.isSuccess && data != null) {
                        CoroutineResultBean(data, true)
                    } else {
                        val errorInfo = ErrorParser.getErrorInfo(result)
                        CoroutineResultBean<LiveUserCareBean>(null, false, errorInfo.message, errorInfo.code)
                    }
                } else {
                    // A null result and a thrown exception both yield the generic error string
                    // with code -1.
                    val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                    CoroutineResultBean<LiveUserCareBean>(null, false, msg, -1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val msg =
                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                CoroutineResultBean<LiveUserCareBean>(null, false, msg, -1)
            }
        }
        val data = (bean.bean as LiveUserCareBean?)
        if (data != null) {
            val code = data.code
            // An HTTP-level success is not enough: the bean's code must also equal the string
            // "200", so a parsed bean with "500" reports its own msg.
            if (code == "200") {
                // The callback echoes the caller's isFollow, not a state read back from the
                // server.
                callback.invoke(isFollow, null)
            } else {
                callback.invoke(null, data.msg)
            }
        } else {
            // With no bean, the message comes from the CoroutineResultBean built in the request
            // block.
            callback.invoke(null, bean.msg)
        }
    }
}
