package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import app.login.LoginMsgHandler
import app.support.AnalyticsHelper
import live.sdk.LiveSdk
import live.dialog.NormalTipDialog
import omg.xingzuo.liba_live.ui.dialog.LiveGiftDialog
import omg.xingzuo.liba_live.R

internal fun LiveRoomLivePresenter.showLiveGiftDialog(coin: Double) {
    val context = activity ?: return
    LiveGiftDialog(
        context, coin,
        giftList ?: arrayListOf(), {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Gift_Recharge_Click", "all")
            showRechargeStarCoin(false)
        }
    ) { gift ->
        //点击了某个礼物
        AnalyticsHelper.logEventWithValue(
            LiveSdk.application,
            "V200_Gift_Give_Click",
            gift.gift_name ?: "all"
        )
        // An unparseable gift_price counts as 0.0, so the gift is treated as affordable (coin 5.0,
        // price "x" → sends).
        if (coin >= (gift.gift_price.toDoubleOrNull() ?: 0.0)) {
            //余额足够，请求发送礼物
            liveRoomView?.onShowLoading()
            // Loading is hidden in every outcome of this request.
            doUILaunch { requestSendGift(gift.id) { sendGiftData, msg, code ->
                liveRoomView?.onHideLoading()
                // The new user_coin is stored so the next showGiftDialog reads the updated
                // balance.
                sendGiftData?.let {
                    // 设置星币余额
                    liveRoomInfo?.starCoinCount = it.user_coin
                    //获取成功
                    liveRoomView?.onGiftSent(
                        LoginMsgHandler.getMsgHandler().userInfo?.nickName ?: "",
                        LoginMsgHandler.getMsgHandler().userInfo?.avatar ?: "",
                        gift
                    )
                    //显示送礼物成功效果
                    liveRoomView?.onGiftReceived(gift)
                } ?: run {
                    //获取失败或无界面
                    if (!msg.isNullOrEmpty()) {
                        Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
                    }

                    //显示充值对话框
                    if (code == 4502 || code == 4503) {
                        //充值
                        showRechargeStarCoin(false)
                    }
                }
            } }
        } else {
            //余额不足，提示充值
            context.let {
                NormalTipDialog(
                    it,
                    LiveSdk.application.resources.getString(R.string.xz_live_tip_no_balance),
                    "",
                    true,
                    {
                        showRechargeStarCoin(false)
                    },
                    LiveSdk.application.resources.getString(R.string.xz_live_recharge_now)
                ).show()
            }
        }
    }.show()
}
