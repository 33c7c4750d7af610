/*
 * Turns a boolean success result into a seat request: on success it starts a UI coroutine that
 * runs requestUserGoVoiceData for the presenter's current room on an IO context. It then reports
 * seat data with a success text, or null with an error message, through the two-argument callback.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData

internal class RequestUserGoVoiceCallback(
    private val presenter: LiveRoomLivePresenter,
    private val callback: (LiveRoomVoiceData?, String?) -> Unit
) : (Boolean, String?) -> Unit {
    override fun invoke(result: Boolean, msg: String?) {
        if (!result) {
            callback.invoke(null, msg)
            return
        }
        presenter.doUILaunch(block = {
            presenter.liveRoomInfo?.let { liveRoomInfo ->
                presenter.doIOAsyncAndAwait { requestUserGoVoiceData(liveRoomInfo) }.also {
                    it.bean?.data?.seat_data?.let { live ->
                        callback.invoke(live, LiveSdk.application.resources.getString(
                            R.string.xz_live_user_sort_voice_success))
                    }?:{
                        // Reached only when the response has no seat data, because the let branch
                        // returns a non-null Unit; the response's own message is passed on.
                        callback.invoke(null,it.msg)
                    }.invoke()
                }

            } ?: run {
                callback.invoke(
                    null,
                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                )
            }
        })
    }
}
