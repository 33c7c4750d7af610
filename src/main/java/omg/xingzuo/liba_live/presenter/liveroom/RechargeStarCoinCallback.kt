/*
 * Handles a recharge result: on code 0 it refreshes the presenter's star coin balance, then shows
 * the success dialog.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity

internal class RechargeStarCoinCallback(
    private val activity: Activity,
    private val presenter: LiveRoomLivePresenter,
    private val isPayVoice: Boolean
) : (Int, Int) -> Unit {
    override fun invoke(code: Int, money: Int) {
        // Any nonzero code is ignored, with no dialog or refresh.
        if (code == 0) {
            presenter.updateStarCoin()
            presenter.showRechargeSuccessDialog(money.toString())
        }
    }
}
