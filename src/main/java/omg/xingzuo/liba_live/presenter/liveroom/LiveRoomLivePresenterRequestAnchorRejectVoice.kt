/*
 * Asks the server to turn down a user's request for a voice seat and returns the outcome as a
 * CoroutineResultBean instead of calling a callback. A success carries the parsed
 * LiveVoiceListBean. A server error carries ErrorParser's message and code, and a null body or
 * exception carries the generic error text with code -1. The room data comes in as a non-null
 * parameter, so there is no room-info check here.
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
import omg.xingzuo.liba_live.bean.LiveRoomInfoData
import omg.xingzuo.liba_live.bean.LiveVoiceListBean

//拒绝上麦
suspend fun rejectVoiceCall(data: LiveRoomInfoData, userId: String): CoroutineResultBean<LiveVoiceListBean?> {
    val sdkConfig = HttpHeaderProvider.instance
    val userUid = data.id
    val httpParams = HttpParams()
    // lid takes the room data's id, and user_id is the user being rejected.
    httpParams.put("lid", userUid)
    httpParams.put("user_id", userId)
    val headers = sdkConfig.buildCommonHeaders()
    val url = "${LiveUrls.apiUrl}/live/user/reject_call"
    val postRequest = OkGo.post<LiveVoiceListBean>(url)
    // The TypeToken keeps the generic type for JsonConvert to parse into.
    val typeToken = object : TypeToken<LiveVoiceListBean>() {}.type
    postRequest.params(httpParams)
    postRequest.headers(headers)
    postRequest.converter(JsonConvert<LiveVoiceListBean>(typeToken))
    return try {
        val execute = Response2(postRequest.adapt())
        val body = execute.apiResponse()
        if (body != null) {
            // Both the success flag and non-null data are required; otherwise ErrorParser supplies
            // the message and code.
            if (body.isSuccessful && body.data != null) {
                CoroutineResultBean(body.data, true)
            } else {
                val error = ErrorParser.getErrorInfo(body)
                // These arguments are positional, message then code, in the same order as the
                // named ones used in the catch.
                CoroutineResultBean(null, false, error.message, error.code)
            }

        } else {
            // A null body gets the generic error text and code -1.
            val unknownErrorMsg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
            CoroutineResultBean(null, false, unknownErrorMsg, -1)
        }
    } catch (e: Exception) {
        // An exception while executing or reading the response becomes a failed result with code
        // -1 and is not rethrown.
        e.printStackTrace()
        val unknownErrorMsg =  LiveSdk.application.resources.getString(R.string.xz_live_normal_error)

        CoroutineResultBean(null, false, msg = unknownErrorMsg, errorCode = -1)
    }
}
