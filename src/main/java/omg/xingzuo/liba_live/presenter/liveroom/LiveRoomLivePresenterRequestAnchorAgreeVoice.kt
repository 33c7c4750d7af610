/*
 * Asks the server to let a user onto a voice seat in the current room, then reports the outcome
 * through a callback. The request is built and run inside the block given to doIOAsyncAndAwait,
 * which wraps every outcome in a CoroutineResultBean: parsed data on success, ErrorParser's
 * message and code on a server error, or the generic error text with code -1 on a null body or
 * exception. The code after it passes on the seat data with a success message, or null with the
 * result's message. Without room info, no request is sent.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import live.sdk.http.JsonConvert
import net.http.client.call.Response2
import net.http.util.ErrorParser
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData
import omg.xingzuo.liba_live.bean.LiveVoiceListBean

//请求直播间主播同意用户上麦
suspend fun LiveRoomLivePresenter.requestAnchorAgreeVoice(userId: String,callback: (data: LiveRoomVoiceData?, msg: String?) -> Unit) {
    // The whole request depends on liveRoomInfo; here `it` is that room info, and its id is sent
    // as lid.
    liveRoomInfo?.let {

        val result = doIOAsyncAndAwait {
            val sdkConfig = HttpHeaderProvider.instance
            val userUid = it.id
            val httpParams = HttpParams()
            // lid takes the room info's id, and user_id is the user being let onto a seat.
            httpParams.put("lid", userUid)
            httpParams.put("user_id", userId)
            val headers = sdkConfig.buildCommonHeaders()
            val url = "${LiveUrls.apiUrl}/live/room/user/wheat"
            val postRequest = OkGo.post<LiveVoiceListBean>(url)
            // The anonymous TypeToken keeps the generic type, so JsonConvert can parse the body
            // into LiveVoiceListBean.
            val typeToken = object : TypeToken<LiveVoiceListBean>() {}.type
            postRequest.params(httpParams)
            postRequest.headers(headers)
            postRequest.converter(JsonConvert<LiveVoiceListBean>(typeToken))

            try {
                val execute = Response2(postRequest.adapt())
                val body = execute.apiResponse()
                if (body != null) {
                    // Success needs both the success flag and non-null data; a successful body
                    // with null data goes to the ErrorParser branch instead.
                    if (body.isSuccessful && body.data != null) {
                        CoroutineResultBean(body.data, true)
                    } else {
                        val error = ErrorParser.getErrorInfo(body)
                        CoroutineResultBean<LiveVoiceListBean?>(
                            null,
                            false,
                            msg = error.message,
                            errorCode = error.code
                        )
                    }

                } else {
                    // A missing body is treated like an exception: generic error text and
                    // errorCode -1.
                    val unknownErrorMsg = LiveSdk.application.resources
                        .getString(R.string.xz_live_normal_error)
                    CoroutineResultBean(null, false, msg = unknownErrorMsg, errorCode = -1)
                }
            } catch (e: Exception) {
                // Only exceptions thrown inside the try are caught here; building the request
                // above it is not covered.
                e.printStackTrace()
                val unknownErrorMsg = LiveSdk.application.resources
                    .getString(R.string.xz_live_normal_error)

                CoroutineResultBean(null, false, msg = unknownErrorMsg, errorCode = -1)
            }

        }
        val bean = result.bean
        // Every failure branch leaves bean null, so the callback then gets result.msg.
        if (bean != null) {
            val data = bean.data

            data?.let {
                val userData = data.seat_data
                // Only seat_data counts as success for the caller; data without seat_data still
                // reports failure with result.msg.
                if (userData != null ) {
                    callback(userData, LiveSdk.application.resources
                        .getString(R.string.xz_live_user_go_voice_success)
                    )
                } else {
                    callback(null,result.msg )
                }
            } ?: callback(null,result.msg )

        } else {
            callback(null,result.msg )
        }
        // Returning here keeps the no-room callback below from firing a second time.
        return
    }
    // Reached only when liveRoomInfo is null.
    callback(null, LiveSdk.application.resources.getString(R.string.xz_live_normal_error))
}
