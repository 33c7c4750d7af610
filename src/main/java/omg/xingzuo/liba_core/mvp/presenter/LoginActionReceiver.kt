/*
 * Handles the app-wide login broadcast for account changes, and acts only when the broadcast names
 * this app's own package. Types 1 and 2 both refresh user state at once if the main window is
 * visible, or defer it through the presenter's pendingLoginCheck flag. Type 1 then re-reads VIP
 * state, while type 2 notifies the main activity's view model directly.
 */
package omg.xingzuo.liba_core.mvp.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import common.util.log.LogUtil
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity

class LoginActionReceiver(
    private val thisApply: Activity,
    private val presenter: MainPresenter
) : (Context, Intent?) -> Unit {
    override fun invoke(context: Context, data: Intent?) {
        when (data?.action) {
            "mmc.talvavan.login.action" -> {
                if (data.getStringExtra("talvavan_login_pkg") ==
                    thisApply.packageName
                ) {
                    // A missing type reads as 0; like any value other than 1 or 2, it is ignored.
                    when (data.getIntExtra("talvavan_login_type", 0)) {
                        2 -> {
                            // loadUserInfo returns at once unless pendingLoginCheck is already
                            // true, so the deferred branch is what arms a check for a later call.
                            if (presenter.activity?.window?.decorView?.visibility == View.VISIBLE) {
                                presenter.loadUserInfo()
                            } else {
                                presenter.pendingLoginCheck = true// 切换账号需要处理
                            }
                            if (presenter.activity is ConstellationMainActivity) {
                                var viewModel =
                                    (presenter.activity as ConstellationMainActivity?)!!.viewModel
                                // Type 2 posts 2 to liveEvent. Type 1 instead re-reads VIP state
                                // through checkUpdate, which posts 1.
                                viewModel?.liveEvent?.postValue(2)
                                LogUtil.log("bxj", "postValue")
                            }
                        }
                        1 -> {
                            if (presenter.activity?.window?.decorView?.visibility == View.VISIBLE) {
                                presenter.loadUserInfo()
                            } else {
                                presenter.pendingLoginCheck = true// 切换账号需要处理
                            }
                            presenter.checkUpdate()
                        }
                    }
                }
            }
        }
    }

}
