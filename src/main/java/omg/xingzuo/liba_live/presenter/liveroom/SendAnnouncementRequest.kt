/*
 * Posts a room announcement to the live API and turns the outcome into a CoroutineResultBean that
 * resumes the suspended caller. The request carries the room id and the announcement text, the
 * common headers passed through AppHelpers.putHeader, and a converter told to parse the body as
 * LiveNormalSuccessBean. It runs synchronously inside suspendCoroutine, so the calling thread
 * waits for the server; the presenter calls it inside doIOAsyncAndAwait.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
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
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean
import omg.xingzuo.liba_live.bean.LiveRoomInfoData

/**
 * 发送公告请求
 */
internal suspend fun sendAnnouncementRequest(data: LiveRoomInfoData, notice: String?): CoroutineResultBean<Any> =
    suspendCoroutine { coroutine ->
        val id = data.id
        val params = HttpParams()
        params.put("lid", id)
        params.put("announcement", notice)

        val headers = HttpHeaderProvider.instance.buildCommonHeaders()
        headers.also { AppHelpers.putHeader(HttpHeaderProvider.instance, it) }

        val request = MMCHttp.post<LiveNormalSuccessBean>(LiveUrls.apiUrl + "/live/room/send/announcement")
                .apply {
                    params(params)
                    headers(headers)
                    AppHelpers.setPostConverter(object : TypeToken<LiveNormalSuccessBean>() {}.type, this)
                }

        // 同步执行请求，结果统一包装后恢复协程
        try {
            // Each path below resumes the continuation exactly once: a successful response with a
            // body, a failed response decoded by ErrorParser, a null response, or a thrown
            // exception, the last two with the generic error string and code -1.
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
