/*
 * Posts the room's user_id to the follow_user endpoint and returns the outcome as a
 * CoroutineResultBean instead of using a callback. The request is built and executed inside the
 * suspendCoroutine block, which runs synchronously on the caller's thread, so the caller decides
 * which thread does the work. Server errors, a null body and exceptions all come back as a
 * non-successful result.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import live.sdk.LiveUrls
import live.sdk.LiveSdk
import lib.net.http.client.MMCHttp
import net.http.util.ErrorParser
import net.http.client.call.Response2
import app.support2.AppHelpers
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveRoomInfoData
import omg.xingzuo.liba_live.bean.LiveUserCareBean

/**
 * 解析直播间的 用户信息 用户关注
 * 如果执行成功，success=true 反之 success=false
 * @param liveRoomInfo LiveRoomInfoData
 * @return CoroutineResultBean<Any>
 */
suspend fun requestLiveUserFollowData(liveRoomInfo: LiveRoomInfoData): CoroutineResultBean<Any> {
    // 请求参数
    val params = HttpParams().apply {
        put("user_id", liveRoomInfo.user_id)  // 用户信息
    }
    // 请求的headers
    val headers = HttpHeaderProvider.instance.getHeaders()
    // 请求地址
    val postUrl = MMCHttp.post<LiveUserCareBean>("${LiveUrls.apiUrl}/live/user/follow_user")
    return suspendCoroutine { continuation ->
        // 解析参数
        val typeToken = object : TypeToken<LiveUserCareBean>() {}.type
        // 请求网络
        val request = postUrl
            .params(params)
            .headers(headers)
            .also { AppHelpers.setPostConverter(typeToken, it) }

        try {
            // The result is typed as Any, so a caller reading the data must cast it back to
            // LiveUserCareBean. Success requires both isSuccessful and non-null data.
            val result: CoroutineResultBean<Any> = Response2(request.adapt()).apiResponse()?.let { body ->
                if (body.isSuccessful && body.data != null) {
                    CoroutineResultBean(body.data, true)
                } else {
                    // Carries the server's own message and code, so callers can tell it apart from
                    // the -1 used for a null body or an exception.
                    val error = ErrorParser.getErrorInfo(body)
                    CoroutineResultBean(null, false, error.message, error.code)
                }
            } ?: CoroutineResultBean(
                null,
                false,
                LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                -1
            )
            continuation.resume(result)
        } catch (exception: Exception) {
            // The exception is only logged. The caller receives code -1 with the default error
            // string, and the coroutine still resumes exactly once.
            exception.printStackTrace()
            continuation.resume(
                CoroutineResultBean(
                    null,
                    false,
                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                    -1
                )
            )
        }
    }
}
