/*
 * Opens star-coin recharge directly, with true, when the balance runs short.
 */
package omg.xingzuo.liba_live.presenter.liveroom

/**
 * 星币余额不足，跳转充值
 */
internal fun LiveRoomLivePresenter.showNoEnoughMoneyDialog(surplusTime: String) {
    showRechargeStarCoin(true)
}
