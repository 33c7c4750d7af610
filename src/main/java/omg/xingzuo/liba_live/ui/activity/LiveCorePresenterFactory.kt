/*
 * Zero-argument function object that builds a new LiveRoomCoreLivePresenter on every invocation.
 */
package omg.xingzuo.liba_live.ui.activity

import omg.xingzuo.liba_live.presenter.liveroom.LiveRoomCoreLivePresenter

object LiveCorePresenterFactory : () -> LiveRoomCoreLivePresenter {
    override fun invoke(): LiveRoomCoreLivePresenter {
        return LiveRoomCoreLivePresenter()
    }
}
