/*
 * Passes the received message to the presenter's handleMessage, which does nothing when that
 * message is null.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.tencent.imsdk.v2.V2TIMMessage

class SendLikeMessageCallback(private val presenter: LiveRoomCoreLivePresenter) :
    Function1<V2TIMMessage?, Unit> {
    override fun invoke(message: V2TIMMessage?) {
        presenter.handleMessage(message)
    }
}
