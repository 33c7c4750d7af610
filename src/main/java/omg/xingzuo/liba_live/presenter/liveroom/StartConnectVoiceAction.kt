/*
 * Runs when a viewer starts a voice link. It logs a click event and, when no free time remains,
 * checks the star coin balance. If the balance is too low, a tip dialog offers recharging and the
 * method returns early. Otherwise it shows loading and requests microphone permission, and both
 * outcomes go to one RequestUserGoVoiceCallback that wraps a StartSortVoiceCallback.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import app.support.AnalyticsHelper
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import live.sdk.LiveSdk
import live.dialog.NormalTipDialog
import app.live.pay.PermissionDeniedHandler
import app.live.pay.PermissionGrantedCallback
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveRoomInfoData

internal class StartConnectVoiceAction(
    private val data: LiveRoomInfoData,
    private val activity: Activity,
    private val presenter: LiveRoomLivePresenter,
    private val umKey: String
) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.logEventWithValue(
            LiveSdk.application,
            "V200_Startlink_Click",
            "all"
        )
        // Zero and negative free time both go through the balance check.
        if (data.surplus_free_time <= 0) {
            // An unparseable price gives null, which skips the check and goes straight to the
            // permission request.
            val mikePrice = data.host_info.mike_price.toDoubleOrNull()
            // Example: a price of 10 needs at least 50 coins; a null liveRoomInfo makes the let
            // yield null, not true, so the tip shows.
            if (mikePrice != null && presenter.liveRoomInfo?.let { it.starCoinCount >= mikePrice * 5 } != true) {
                NormalTipDialog(
                    activity,
                    activity.getString(R.string.xz_live_tip_no_balance_star_coin),
                    activity.getString(
                        R.string.xz_live_format_tip_no_balance_star_coin_content, (mikePrice * 5).toString(), 5.toString()
                    ),
                    true,
                    {
                        AnalyticsHelper.logEventWithValue(
                            LiveSdk.application,
                            "V200_Startlink_Nomoney_Recharge_Click",
                            "all"
                        )
                        presenter.showRechargeStarCoin(true)
                    },
                    LiveSdk.application.resources.getString(R.string.xz_live_recharge_now)
                ).show()
                // Returning here keeps the permission request from starting when the balance falls
                // short.
                return
            }
        }

        this.presenter.liveRoomView?.onShowLoading()
        val onCallback = StartSortVoiceCallback(presenter, umKey)
        presenter.liveRoomView?.onShowLoading()
        val callback = RequestUserGoVoiceCallback(presenter, onCallback)
        // The granted and denied handlers receive the same callback object.
        AndPermission.with(presenter.activity)
            .runtime()
            .permission(Permission.Group.MICROPHONE)
            .onGranted(PermissionGrantedCallback<List<String>>(callback))
            .onDenied(PermissionDeniedHandler<List<String>>(presenter.activity, callback))
            .start()
    }
}
