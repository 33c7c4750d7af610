/*
 * Opens star-coin recharge directly, with true, once a mic link has ended.
 */
package omg.xingzuo.liba_live.presenter.liveroom

/**
 * 连麦结束余额不足，跳转充值
 */
internal fun LiveRoomLivePresenter.showEndVoiceNoMoneyDialog(mikeDuration: String) {
    showRechargeStarCoin(true)
}
