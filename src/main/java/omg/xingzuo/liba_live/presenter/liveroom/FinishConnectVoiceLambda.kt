/*
 * Asks the server to take a user off a voice seat in the current live room and reports the outcome
 * through a callback. Room info and the anchor flag from the presenter shape a POST whose reply is
 * parsed into LiveVoiceListBean. Each network outcome becomes a CoroutineResultBean, and the seat
 * data inside it picks the callback branch, so the callback runs once per call.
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
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData
import omg.xingzuo.liba_live.bean.LiveVoiceListBean

suspend fun LiveRoomLivePresenter.finishConnectVoiceLambda(
    userId: String,
    callback : (LiveRoomVoiceData? , String?) -> Unit){

    // Without room info there is no room id to send, so the callback gets the generic error and no
    // request is made.
    val r = liveRoomInfo
    if (r == null){
        callback(null , LiveSdk.application.resources.getString(R.string.xz_live_normal_error))
        return
    }
    val asyncResult = doIOAsyncAndAwait {
        val roomId = r.id
        // The server is told the caller's side: "anchor" when this presenter runs as anchor,
        // otherwise "user".
        val role = if (isAnchor) "anchor" else "user"
        val ps = HttpParams().also {
            it.put("lid", roomId)
            it.put("user_id", userId)
            it.put("role", role)
        }
        val h = HttpHeaderProvider.instance.buildCommonHeaders()
            .also { AppHelpers.putHeader(HttpHeaderProvider.instance, it) }
        val url = (LiveUrls.apiUrl +
                "/live/room/user/underwheat")
        val request = OkGo.post<LiveVoiceListBean>(url)
        suspendCoroutine<CoroutineResultBean<LiveVoiceListBean>> { continuation ->
            val type = LiveVoiceListTypeToken().type
            request.params(ps)
            request.headers(h)
            // Parse the response body as the requested bean type
            request.converter(JsonConvert<LiveVoiceListBean>(type))
            try {
                val response = request.adapt().execute()
                // A null response or any thrown exception resumes with the generic error and code
                // -1, so the coroutine always gets a result.
                val result = if (response != null) {
                    if (response.isSuccessful && response.body() != null) {
                        CoroutineResultBean<LiveVoiceListBean>(response.body(), true)
                    } else {
                        val errorInfo = ErrorParser.getErrorInfo(response)
                        CoroutineResultBean<LiveVoiceListBean>(null, false, errorInfo.message, errorInfo.code)
                    }
                } else {
                    val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                    CoroutineResultBean<LiveVoiceListBean>(null, false, msg, -1)
                }
                continuation.resume(result)
            } catch (e: Exception) {
                e.printStackTrace()
                val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                continuation.resume(CoroutineResultBean<LiveVoiceListBean>(null, false, msg, -1))
            }
        }
    }
    val data = asyncResult.bean
    val liveRoomVoiceData = data?.data?.seat_data
    // A successful response that lacks seat_data still takes the error branch, passing along
    // whatever message the result holds.
    if (liveRoomVoiceData != null){
        callback(liveRoomVoiceData , LiveSdk.application.resources.getString(R.string.xz_live_down_voice_success))
    }
    else{
        callback(null , asyncResult.msg)
    }
}
