/*
 * Forwards the message to handleMessage. sendTextMessage calls it directly with the new text
 * message so the text shows before the send.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.tencent.imsdk.v2.V2TIMMessage

class SendTextMessageCallback(
    private val presenter: LiveRoomCoreLivePresenter,
    private val textMsg: String,
    private val isFirstMessage: Boolean
) : Function1<V2TIMMessage?, Unit> {
    override fun invoke(message: V2TIMMessage?) {
        presenter.handleMessage(message)
    }
}
