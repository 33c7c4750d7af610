/*
 * Posts a gift reward for a room to the live API and hands the outcome to the suspended caller as
 * a CoroutineResultBean. The form holds the room id and gift id, the headers are the common set
 * passed through AppHelpers.putHeader, and SendGiftTypeToken tells the converter to parse
 * LiveSendGiftBean. The call waits on its thread until the response arrives.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.lzy.okgo.model.HttpParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import app.support2.AppHelpers
import net.http.util.ErrorParser
import lib.net.http.client.MMCHttp
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveRoomInfoData
import omg.xingzuo.liba_live.bean.LiveSendGiftBean

/**
 * 发送礼物请求
 */
internal suspend fun sendGiftRequest(data: LiveRoomInfoData, giftId: String): CoroutineResultBean<Any> =
    suspendCoroutine { coroutine ->
        val id = data.id
        val params = HttpParams()
        params.put("lid", id)
        params.put("gift_id", giftId)

        val headers = HttpHeaderProvider.instance.buildCommonHeaders()
        headers.also { AppHelpers.putHeader(HttpHeaderProvider.instance, it) }

        val request = MMCHttp.post<LiveSendGiftBean>(LiveUrls.apiUrl + "/live/gift/reward")
                .apply {
                    params(params)
                    headers(headers)
                    AppHelpers.setPostConverter(SendGiftTypeToken().type, this)
                }

        // 同步执行请求，结果统一包装后恢复协程
        try {
            // The caller gets the body on success, ErrorParser's message and code when the
            // response failed, and the generic error string with code -1 when the response is null
            // or an exception is thrown; one resume runs per call.
            val response = request.adapt().execute()
            if (response != null) {
                if (response.isSuccessful && response.body() != null) {
                    coroutine.resume(CoroutineResultBean(response.body(), true))
                } else {
                    val errorInfo = ErrorParser.getErrorInfo(response)
                    coroutine.resume(CoroutineResultBean(null, false, errorInfo.message, errorInfo.code))
                }
            } else {
                coroutine.resume(CoroutineResultBean(null, false,
                        LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            coroutine.resume(CoroutineResultBean(null, false,
                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
        }
    }
