/*
 * Asks the server to cancel a user's seat request in the current live room and hands the resulting
 * seat data to a callback. Without liveRoomInfo, nothing is sent and the callback gets the generic
 * error. The POST runs inside doIOAsyncAndAwait and yields a CoroutineResultBean. The response
 * must then carry data.seat_data; otherwise the callback receives null with the result's msg. On
 * success, the second callback argument carries a localized success text rather than null.
 */
package omg.xingzuo.liba_live.presenter.liveroom


import net.http.util.ErrorParser
import app.support2.AppHelpers
import com.lzy.okgo.model.HttpParams
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData
import omg.xingzuo.liba_live.bean.LiveVoiceListBean

/**
 * - @description 用户取消上麦
 */
suspend fun LiveRoomLivePresenter.requestUserCancelGoVoice(
    userId: String,
    callback: (voiceData: LiveRoomVoiceData?, errorMsg: String?) -> Unit,
) {
    // The room snapshot is read once here, and its id identifies the room in the request.
    liveRoomInfo?.let { help ->
        val bean = doIOAsyncAndAwait {

            HttpHeaderProvider.instance.run {
                HttpParams().apply {
                    // lid is the room id from liveRoomInfo; user_id is the caller-supplied userId.
                    put("lid", help.id)
                    put("user_id", userId)
                }.let { httpParams ->
                    buildCommonHeaders().apply { put(buildAuthHeaders()) }.let { httpHeaders ->
                        AppHelpers.createPostRequest<LiveVoiceListBean>(
                            "${LiveUrls.apiUrl}/live/room/sitting/cannel",
                            "MMCHttp.post<T>(url)"
                        ).run {
                            // A named TypeToken subclass supplies LiveVoiceListBean as the
                            // converter's target type.
                            val type = CancelGoVoiceTypeToken().type
                            params(httpParams)
                            headers(httpHeaders)
                            // The converter is set before adapt() so the body parses as
                            // LiveVoiceListBean.
                            AppHelpers.setPostConverter(type, this)
                            try {
                                // This is a blocking execute(). A null response maps to the
                                // generic error with code -1.
                                adapt().execute()?.let { resp2 ->
                                    if (resp2.isSuccessful && resp2.body() != null) {
                                        CoroutineResultBean(resp2.body(), true)
                                    } else {
                                        ErrorParser.getErrorInfo(resp2).let {
                                            // Unlike requestUploadImage, no error text is saved
                                            // outside the block. It travels inside the result, and
                                            // the callback later reads it as bean.msg.
                                            CoroutineResultBean(null, false, it.message, it.code)
                                        }
                                    }
                                } ?: LiveSdk.application.resources
                                    .getString(R.string.xz_live_normal_error).let {
                                    CoroutineResultBean(null, false, it, -1)
                                }
                            } catch (e: Exception) {
                                // Any exception also yields the generic -1 result, so the caller
                                // still gets a callback instead of an exception.
                                e.printStackTrace()
                                LiveSdk.application.resources
                                    .getString(R.string.xz_live_normal_error).let {
                                    CoroutineResultBean(null, false, it, -1)
                                }
                            }
                        }
                    }
                }
            }
        } as CoroutineResultBean<*>
        (bean.bean as LiveVoiceListBean?)?.let { voiceListBean ->
            voiceListBean.data?.let { listvoiceData ->
                listvoiceData.seat_data?.let { data ->
                    callback(data,
                        LiveSdk.application.resources
                            .getString(R.string.xz_live_user_cancel_go_voice_success))
                } ?: callback(null, bean.msg)
            } ?: callback(null, bean.msg)
        } ?: callback(null, bean.msg)
    } ?: callback(null,
        LiveSdk.application.resources.getString(R.string.xz_live_normal_error))
}
