/*
 * Forwards each new message from the Tencent IM advanced message listener unchanged to the
 * presenter's handleMessage. The other listener events keep the base class behaviour.
 */
package app.live.callback.room;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;

import omg.xingzuo.liba_live.presenter.liveroom.LiveRoomCoreLivePresenter;

public final class ImMessageListener extends V2TIMAdvancedMsgListener {
    public final LiveRoomCoreLivePresenter presenter;

    public ImMessageListener(LiveRoomCoreLivePresenter liveRoomCoreLivePresenter) {
        this.presenter = liveRoomCoreLivePresenter;
    }

    @Override // com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
    public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
        this.presenter.handleMessage(v2TIMMessage);
    }
}
