/*
 * Supplies a fresh LiveRoomLivePresenter each time it is invoked, keeping no state.
 */
package omg.xingzuo.liba_live.ui.activity

import omg.xingzuo.liba_live.presenter.liveroom.LiveRoomLivePresenter

object LiveRoomPresenterFactory : () -> LiveRoomLivePresenter {
    override fun invoke(): LiveRoomLivePresenter {
        return LiveRoomLivePresenter()
    }
}
