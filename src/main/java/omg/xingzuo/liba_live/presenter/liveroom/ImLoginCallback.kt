/*
 * Handles the outcome of an IM login for the presenter. It always hides loading first. On success
 * it sends a type-1 custom message carrying the user's nickname (empty if unknown) and passes the
 * result to handleMessage. On failure it reports error code 1 with the login error text.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import app.login.LoginMsgHandler
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveAppCustomMessageBean

class ImLoginCallback(private val presenter: LiveRoomCoreLivePresenter): Function2<Boolean, String?, Unit> {
    override fun invoke(success: Boolean, errorDesc: String?) {
        presenter.view?.onHideLoading()
        if(success) {
            LiveAppCustomMessageBean(1).apply {
                selfNickName = LoginMsgHandler.getMsgHandler().userInfo?.nickName?:""
                presenter. sendAppCustomMessage(
                    this,
                    presenter.isFirstMessage
                ) {
                    presenter.handleMessage(it)
                }
            }
            presenter.view?.onDisconnect()
        }else{
            presenter.view?.onError(
                1,
                LiveSdk.application.getString(R.string.xz_live_error_go_to_im_room, errorDesc)
            )
        }
    }
}
