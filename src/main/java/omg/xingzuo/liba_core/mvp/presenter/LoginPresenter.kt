/*
 * Drives the login screen: login checks the stored login state and routes the user to the login
 * page, the profile setup screen or the main screen, while loginWithToken and thirdPartyLogin
 * start token and third-party sign-ins through the shared LoginMsgHandler. An inner
 * BroadcastReceiver handles login-success broadcasts for this package by showing the login page
 * again. logout runs a one-second countdown on a pool thread and posts each remaining value to the
 * view. The presenter keeps the last third-party user info and a one-time flag for the login-page
 * analytics event.
 */
package omg.xingzuo.liba_core.mvp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import app.support.AnalyticsHelper

import app.constellation2.ConstellationApp
import app.constellation.util.ThreadPoolManager
import app.presenter.callback.ThirdLoginCallback
import app.presenter.callback.AccountLoginCallback

import com.velviria.talvavan.login.http.TalvavanUserInFo
import com.velviria.talvavan.login.http.ThirdUserInFo
import com.velviria.talvavan.login.http.TokenModel

import login.result.AuthPresenter
import login.result.ThirdLoginHelper
import app.login.LoginMsgHandler
import login.request.AccountApi
import app.user.login.core.message.MessageHelper
import lib.common.tools.base.kit.LoginUtils
import app.login.util.PrefUtil

import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.contract.LoginContract
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity
import omg.xingzuo.liba_core.ui.activity.WelcomeActivity

class LoginPresenter : LoginContract.Presenter() {
    /**
     * Set only by thirdPartyLogin, just before the third-party query starts; other classes can
     * read it but not change it.
     */
    var thirdUserInfo: ThirdUserInFo? = null
        private set
    @JvmField val authPresenter = AuthPresenter()
    @JvmField val thirdLoginHelper = ThirdLoginHelper(

    )
    /**
     * Kept per presenter instance, so the login-page event below is logged at most once for each
     * instance.
     */
    private var isFirstShow = true

    override fun login(refresh: Boolean, autoOpenMain: Boolean) {
        view?.showLoading(null)
        // The callback does all the routing: loading is shown before the check and dismissed in
        // both the success and the failure paths.
        LoginMsgHandler.getMsgHandler().checkLoginState(activity, object : LoginMsgHandler.LoginStateCallback {
            override fun onResult(success: Boolean) {
                if(success) {
                    view?.dismissLoading()
                    val userInFo: TalvavanUserInFo = LoginMsgHandler.getMsgHandler().userInfo
                    // A phone that is empty or the string "0" counts as not bound, so the login
                    // page is shown instead of entering the app.
                    if (userInFo.phone.isEmpty() || userInFo.phone == "0") {
                        view?.showLoginPage()
                    }else {
                        // Any missing profile field, a birthday of 0 or a gender of 2 leads to
                        // WelcomeActivity; unlike the complete-profile branch, this branch leaves
                        // the current activity open.
                        if (
                            userInFo.nickName.isNullOrEmpty() ||
                            userInFo.avatar.isNullOrEmpty() ||
                            userInFo.birthday == 0L ||
                            userInFo.gender == 2 ||
                            userInFo.birthProvince.isNullOrEmpty() ||
                            userInFo.birthCity.isNullOrEmpty() ||
                            userInFo.birthArea.isNullOrEmpty() ||
                            userInFo.province.isNullOrEmpty() ||
                            userInFo.city.isNullOrEmpty() ||
                            userInFo.area.isNullOrEmpty()
                        ) {
                            activity?.startActivity(
                                Intent(
                                    activity,
                                    WelcomeActivity::class.java
                                ).apply {
                                    // Hands the caller's autoOpenMain choice on to WelcomeActivity
                                    // under this extra key.
                                    putExtra("key_is_auto_open_main_activity", autoOpenMain)
                                }
                            )
                        } else {
                            if (autoOpenMain) {
                                activity?.startActivity(
                                    Intent(
                                        activity,
                                        ConstellationMainActivity::class.java
                                    )
                                )
                            } else {
                                view?.showToast(
                                    ConstellationApp.getInstance().resources.getString(R.string.constellation_login_success)
                                )
                            }

                            // Runs for both autoOpenMain values, so a complete profile always
                            // closes this activity.
                            activity?.finish()
                        }
                    }
                    return
                }
                // Reached only when the check fails, which means the login page stays on screen.
                if(isFirstShow) {
                    AnalyticsHelper.logEventWithValue(
                        ConstellationApp.getInstance(),
                        "V102_login_page_show：登录页人数",
                        "登录页人数"
                    )
                    isFirstShow = false
                }
                view?.dismissLoading()
            }
        })
    }

    override fun logout() {
        // The range 0 until count is fixed at 60 when the loop starts, so decrementing count does
        // not shorten the loop; the view receives 59, 58 and so on down to 0, one value per
        // second.
        var count = 60
        // Runs on a pool thread because each step sleeps for a second, which would otherwise block
        // the UI thread.
        ThreadPoolManager.getInstance().execute(3,object : Runnable  {
            override fun run() {
                // 每秒减一，并在主线程刷新剩余秒数
                for(i in 0 until count) {
                    SystemClock.sleep(1000)
                    count--
                    val remaining = count
                    // count is copied into remaining before posting because the pool thread keeps
                    // changing count, and the UI runnable could otherwise read a later value.
                    ThreadPoolManager.runOnUiThread(activity, object : Runnable {
                        override fun run() {
                            view?.showCodeCountdown(remaining)
                        }

                    })
                }

            }
        })
    }

    /**
     * The decoded response is used twice: it is parsed into a TokenModel and, if parsing succeeds,
     * saved as is together with that model.
     */
    fun loginWithToken(context: Context, loginJson:String, pkg :String) {
        val decodeResponse =
            LoginUtils.decodeResponse(loginJson)
        val tokenModel: TokenModel? = LoginUtils.parseTokenModel(
            decodeResponse
        )
        // A null TokenModel means parsing failed; the user sees the failure toast and no login
        // state is touched.
        if (tokenModel == null) {
            PrefUtil.showToast(context, com.velviria.talvavan.login.R.string.talvavan_login_hint_login_fail)
        } else {
            val loginManager = LoginMsgHandler.getMsgHandler()
            // The order is reset, then save, then requestLogin, so the request starts only after
            // the new login data has been stored.
            loginManager.resetState(context)
            loginManager.saveLogin(context, decodeResponse, tokenModel)
            authPresenter.requestLogin(context, AccountLoginCallback(context, loginManager, pkg))
        }

    }

    @JvmField val loginReceiver = LoginSuccessReceiver()

    /**
     * 接收登录成功的广播，刷新当前APP登录状态
     */
    inner class LoginSuccessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The intent is ignored when no view is attached, because the only action here updates
            // the view.
            if(intent == null || view == null) {
                return
            }
            val pkg = intent.getStringExtra("talvavan_login_pkg")
            // Only broadcasts tagged with this app's own package name are handled; a missing or
            // empty tag is dropped.
            if (pkg.isNullOrEmpty() || pkg != context.packageName) {
                return
            }
            // A missing type defaults to 0 and is ignored; only type 1 shows the success message
            // and the login page.
            val type =  intent.getIntExtra("talvavan_login_type", 0)
            if (type == 1) {
                MessageHelper.getInstance().showMessage(context, ConstellationApp.getInstance().resources.getString(R.string.constellation_login_success))
                view?.showLoginPage()
            }
        }
    }

    /**
     * Platform 1 saves the login type "wechat" and platform 2 saves "qq"; any other platform saves
     * nothing, but the query still runs.
     */
    fun thirdPartyLogin(context: Context, userInFo: ThirdUserInFo) {
        var type:String ? = null
        if(userInFo.platform == 1) {
            type = "wechat"
            LoginUtils.saveLoginType(type)
        }else if(userInFo.platform == 2) {
            type = "qq"
            LoginUtils.saveLoginType(type)
        }
        // Stored before the query so that the presenter, which ThirdLoginCallback receives,
        // already holds this user info when the result arrives.
        thirdUserInfo = userInFo

        AccountApi.queryThirdParty( context,
            userInFo,
            ThirdLoginCallback(this, context, userInFo)
        )
    }
}
