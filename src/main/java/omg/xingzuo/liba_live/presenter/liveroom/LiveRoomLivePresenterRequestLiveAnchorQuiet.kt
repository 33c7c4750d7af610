/*
 * Sends the anchor's microphone quiet-mode change for the current room and turns the reply into a
 * Boolean voice state. The POST is built and run inside doIOAsyncAndAwait. Each outcome becomes a
 * CoroutineResultBean, whether a success, a server error, a missing response or a thrown
 * exception, and the callback then reads its data. No callback fires when there is no room info.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import net.http.client.call.Response2
import net.http.util.ErrorParser
import app.support2.AppHelpers
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveAnchorQuietBean

/**
 * 主播端修改静音模式
 */
suspend fun LiveRoomLivePresenter.requestLiveAnchorQuiet(isOpenVoice: Boolean, callback: (Boolean?, String?) -> Unit?) {
    val liveRoomInfo = liveRoomInfo ?: return
    val bean = doIOAsyncAndAwait {
        val params = HttpParams()
        params.put("lid", liveRoomInfo.id)
        // Inverted flag: opening the voice turns quiet mode off, so isOpenVoice=true sends mode
        // "off".
        params.put("mode", if (isOpenVoice) "off" else "on")
        val headers = HttpHeaderProvider.instance.buildCommonHeaders()
        AppHelpers.putHeader(HttpHeaderProvider.instance, headers)
        val type = object : TypeToken<LiveAnchorQuietBean>() {}.type
        val request: PostRequest<LiveAnchorQuietBean> = AppHelpers.createPostRequest(
                LiveUrls.apiUrl + "/live/anchor/microphone/quiet_mode", "MMCHttp.post<T>(url)")
        request.params(params)
        request.headers(headers)
        AppHelpers.setPostConverter(type, request)
        try {
            val response = Response2(request.adapt())
            val apiResponse = response.apiResponse()
            if (null != apiResponse) {
                val bean = apiResponse.data
                // Success needs both a successful response and non-null data; otherwise the
                // server's error message and code are parsed out.
                return@doIOAsyncAndAwait if (apiResponse.isSuccessful && null != bean) {
                    CoroutineResultBean<LiveAnchorQuietBean>(bean, true)
                } else {
                    val errBean = ErrorParser.getErrorInfo(apiResponse)
                    CoroutineResultBean<LiveAnchorQuietBean>(null, false, errBean.message, errBean.code)
                }
            } else {
                // A missing parsed response maps to the generic error string with code -1, the
                // same as a thrown exception below.
                return@doIOAsyncAndAwait CoroutineResultBean<LiveAnchorQuietBean>(null, false,
                        LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                        -1)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            return@doIOAsyncAndAwait CoroutineResultBean<LiveAnchorQuietBean>(null, false,
                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                    -1)
        }
    }
    val data = bean.bean?.data
    if (null != data) {
        // Maps back by the same inversion: quiet_mode "on" gives false, and any other value,
        // including null, gives true; a reply of "off" yields true.
        callback.invoke(data.quiet_mode != "on", bean.msg)
    } else {
        callback.invoke(null, bean.msg)
    }
}
