/*
 * Runs the launch screen: it makes the status bar transparent, reports the entry event, then
 * either shows a first-run permission dialog or goes straight to the next step. On the first run,
 * finishCallBack is handed to the dialog's dismiss listener. The next step asks LoginMsgHandler to
 * check the profile and routes on the status code. Depending on the code, the user goes to the
 * main screen, to LoginActivity, or, for -1, to the main screen after the local session is
 * cleared. This screen is finished in every case.
 */
package omg.xingzuo.liba_core.ui.activity

import android.annotation.SuppressLint
import app.util2.CommonUtils
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.tencent.mmkv.MMKV

import app.constellation2.ConstellationApp
import app.login2.DialogDismissListener
import app.login2.PermissionAgreeClickListener
import app.ui.base.BaseActivity
import app.constellation.util.EventReporter
import app.constellation.util.MmkvHelper
import app.service.ProfileCheckCallback
import app.constellation.RemindCache
import app.live.core.LiveServiceManager
import app.login.LoginMsgHandler
import sdk.session.store.user.data.SessionStore
import common.util.log.LogUtil

import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity

class GuideActivity : BaseActivity() {
    @SuppressLint("ResourceAsColor")

    override fun initView() {
        topBar.setVisible(false)
        // The getColor overload that takes a Theme exists only from API 23 (M), so older devices
        // use the single-argument form.
        CommonUtils.applyStatusBarTint(
            this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConstellationApp.getInstance().resources.getColor(
                    R.color.oms_mmc_transparent,
                    null
                )
            } else ConstellationApp.getInstance().resources.getColor(R.color.oms_mmc_transparent)
        )
        EventReporter.INSTANCE.reportClick("v113_guide_activity：进入启动页", null)
        // Held as a lambda so it can run either right away or only after the permission dialog is
        // dismissed.
        val finishCallBack = {
            val loginStatusCallback: (Int) -> Unit = { status ->
                when (status) {
                    // Every branch is followed by finish(), so the launch screen leaves the back
                    // stack whatever the status. Status 1 and any unlisted code go straight to the
                    // main screen, and 2 or 3 open LoginActivity.
                    1 -> {
                        //正常进入
                        startActivity(Intent(this, ConstellationMainActivity::class.java))
                    }
                    2, 3 -> {
                        val queryAuth = true
                        val login = true
                        LoginActivity.companion.start(this, queryAuth, login)
                    }
                    -1 -> {
                        // Status -1 drops local login state before the token-error toast and the
                        // main screen. It stops the live service, clears the remind caches and
                        // session store, overwrites the stored token, logs out, and resets the VIP
                        // flag and order id.
                        LiveServiceManager.instance.stopLiveService(this)
                        RemindCache.instance.clearFriendWeather()
                        RemindCache.instance.clearMyFortune()
                        SessionStore.INSTANCE.clear(null, null)
                        CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "xz_sp_yqw_token", "")
                        LoginMsgHandler.getMsgHandler().logout(this)
                        MmkvHelper.INSTANCE.put("kv_base_is_vip", false)
                        LogUtil.log("dev", "vip 保存" + false)
                        LogUtil.log("dev", "保存的vip订单Id " + "")
                        MmkvHelper.INSTANCE.put("kv_base_vip_orderid", "")
                        showToast(getString(R.string.xz_login_token_error))
                        startActivity(Intent(this, ConstellationMainActivity::class.java))
                    }
                    else -> {
                        //正常进入
                        startActivity(Intent(this, ConstellationMainActivity::class.java))
                    }
                }
                finish()
            }
            LoginMsgHandler.getMsgHandler()
                .checkProfile(this, ProfileCheckCallback(loginStatusCallback))
        }
        // Comparing with != true treats a null MMKV instance or a missing key as not yet shown, so
        // the dialog appears in those cases.
        if (MMKV.defaultMMKV()?.decodeBool("kv_base_is_show_permission_dialog", false) != true) {
            val dialog = Dialog(this, omg.xingzuo.liba_base.R.style.NoDimLoadingDialog)
            // Back can cancel the dialog but a touch outside cannot. Cancelling still dismisses
            // it, so the dismiss listener built from finishCallBack runs in both cases.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            val dialogView: View?
            dialogView =
                LayoutInflater.from(this)
                    .inflate(omg.xingzuo.liba_base.R.layout.xz_base_dialog_permission, null)
            dialogView?.findViewById<TextView>(omg.xingzuo.liba_base.R.id.vTvNext)
                ?.setOnClickListener(PermissionAgreeClickListener(dialog))
            dialog.setOnDismissListener(DialogDismissListener(finishCallBack))
            dialog.setContentView(dialogView!!)
            dialog.show()
        } else {
            finishCallBack.invoke()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_activity_guide
    }

    /**
     * No listeners or data are needed; all the work happens in initView.
     */
    override fun initListener() {

    }

    override fun initData() {

    }
}
