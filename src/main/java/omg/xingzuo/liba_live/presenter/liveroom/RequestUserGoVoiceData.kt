/*
 * Posts a seat application for a live room and returns the result as a CoroutineResultBean
 * carrying the body or an error message and code. The room fields go into form params, and the
 * common headers are sent with them. The request runs blocking inside suspendCoroutine, so it
 * holds the calling thread until the response arrives.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import lib.net.http.client.MMCHttp
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import app.support2.AppHelpers
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import live.sdk.http.JsonConvert
import omg.xingzuo.liba_live.bean.LiveRoomInfoData
import omg.xingzuo.liba_live.bean.LiveVoiceListBean
import net.http.util.ErrorParser
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun requestUserGoVoiceData(data: LiveRoomInfoData): CoroutineResultBean<LiveVoiceListBean> {
    // The room's id is sent as lid, and its live_id field is sent under the same name.
    val liveId = data.id
    val liveViewId = data.live_id

    val params = HttpParams()
    params.put("lid", liveId)
    params.put("live_id", liveViewId)

    val headers = HttpHeaderProvider.instance.buildCommonHeaders()
    AppHelpers.putHeader(HttpHeaderProvider.instance, headers)

    val url = LiveUrls.apiUrl + "/live/room/sitting/apply"

    val request = MMCHttp.post<LiveVoiceListBean>(url)

    // The request is executed synchronously and its result handed back through the continuation
    return suspendCoroutine { continuation ->
        val type = object : TypeToken<LiveVoiceListBean>() {}.type
        request.params(params)
        request.headers(headers)
        request.converter(JsonConvert<LiveVoiceListBean>(type))
        try {
            val response = request.adapt().execute()
            // A successful response with a body yields success. Any other response gets its
            // message and code from ErrorParser. A null response falls back to the generic error
            // text with code -1.
            continuation.resume(response?.let { result ->
                if (result.isSuccessful && result.body() != null) {
                    CoroutineResultBean(result.body(), true)
                } else {
                    val errorInfo = ErrorParser.getErrorInfo(result)
                    CoroutineResultBean<LiveVoiceListBean>(
                        null,
                        false,
                        errorInfo.message,
                        errorInfo.code
                    )
                }
            } ?: CoroutineResultBean(
                null,
                false,
                LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                -1
            ))
        } catch (e: Exception) {
            e.printStackTrace()
            continuation.resume(CoroutineResultBean(
                null,
                false,
                LiveSdk.application.getString(R.string.xz_live_normal_error),
                -1
            ))
        }
    }
}
