/*
 * Drives the main screen: it wires account and live broadcasts to the view, turns launch intents
 * and push payloads into tab changes or new screens, and runs the post-login startup work. refresh
 * gates the first home load behind the privacy agreement, and checkUpdate rebuilds the cached VIP
 * flag and order id from order records. loadUserInfo consumes pendingLoginCheck, which
 * LoginActionReceiver sets while the window is hidden. The receivers and the tab rotation animator
 * are held in fields so detachView can unregister, close and cancel them before the base detach
 * runs.
 */
package omg.xingzuo.liba_core.mvp.presenter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvavan.pay.http.GsonUtils
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.lzy.okgo.request.PostRequest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.core.ImSdkListener
import app.live.core.LiveServiceManager
import app.presenter.callback.LtvIdCallback
import app.presenter.callback.SystemMessageCallback
import app.constellation.FortuneRequestCallback
import app.constellation.MessageApi
import app.constellation.OrderListRepository
import app.constellation.RecordManager
import app.constellation.RecordRequestCallback
import app.constellation.RemindCache
import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.login2.TokenHelper
import omg.xingzuo.liba_base.bean.YqwTokenBean
import app.login2.HttpApi
import app.constellation.util.DateUtils
import app.constellation.util.EventReporter
import app.constellation.util.MmkvHelper
import common.util.log.LogUtil
import common.tools.util.device.DeviceCallbackRegistry
import kotlinx.coroutines.delay
import omg.xingzuo.liba_base.net.AgreementManage
import omg.xingzuo.liba_base.net.AgreementDialogWithCallbacks
import omg.xingzuo.liba_base.net.AgreementDialogDefault
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.PushRemindBean
import omg.xingzuo.liba_core.mvp.contract.MainContract
import omg.xingzuo.liba_core.ui.activity.CeSuanActivity
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity
import omg.xingzuo.liba_core.ui.activity.CreateAstrolabeActivity
import omg.xingzuo.liba_core.ui.activity.FriendAlloyActivity
import omg.xingzuo.liba_core.ui.activity.OrderActivity
import omg.xingzuo.liba_live.manage.LiveIMManage
import omg.xingzuo.liba_live.ui.activity.LiveRoomActivity
import thirdparty.common.data.local.LocalDataManager
import thirdparty.common.data.local.db.LocalDbHolder
import app.login.LoginMsgHandler
import login.request.AccountApi
import pay.ui.ResultCallback
import pay.order.OrderApi
import thirdparty.storage.local.cache.writer.LogCacheWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import app.util2.CommonUtils

class MainPresenter : MainContract.Presenter() {

    /**
     * Set by LoginActionReceiver when an account change arrives while the window is not visible;
     * loadUserInfo reads it, acts on it and clears it.
     */
    var pendingLoginCheck = false //是否需要账号改变监听处理
    var loginReceiver: BroadcastReceiver? = null
    var localReceiver: BroadcastReceiver? = null
    /**
     * Created lazily by switchTab and cancelled and dropped in detachView.
     */
    var rotateAnimator: ObjectAnimator? = null

    override fun detachView() {
        // The local database is closed only while an activity is attached. The lock on the
        // LocalDbHolder class keeps the close and the null reset together, so another holder of
        // that lock never sees a closed but non-null database.
        if (activity != null) {
            LocalDataManager.getInstance().also {
                LogCacheWriter.remove("LoadLocalNetData")
                // 释放本地数据连接
                synchronized(LocalDbHolder::class.java) {
                    val holder = LocalDbHolder.instance
                    if (holder != null && holder.database != null) {
                        holder.database?.close()
                        holder.database = null
                    }
                }
            }
        }
        // Stopping the service and both unregister calls share one try, so an exception from any
        // of them is printed and skips the rest of the block, while the animator cleanup below
        // still runs.
        try {
            LiveServiceManager.instance.stopLiveService(activity)
            activity?.run {
                loginReceiver?.run {
                    unregisterReceiver(this)
                }
            }
            activity?.let { act ->
                localReceiver?.run {
                    LocalBroadcastManager.getInstance(act).unregisterReceiver(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        rotateAnimator?.cancel()
        rotateAnimator = null
        // The base detach runs last, so every step above can still read activity.
        super.detachView()
    }

    /**
     * The account broadcasts (LoginActionReceiver) come app-wide, the live and record events
     * (LiveEventReceiver) through the local broadcast manager; detachView unregisters both.
     */
    fun registerBroadcastReceiver() {
        // Without an activity nothing is registered, and both receiver fields keep their previous
        // values.
        val act = activity ?: return
        val onLogin = LoginActionReceiver(act, this)
        // The function-typed handlers are wrapped in BroadcastReceiver objects, and those wrappers
        // are the ones stored, because unregistering needs the exact object that was registered.
        loginReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) = onLogin(context, intent)
        }
        act.registerReceiver(loginReceiver, IntentFilter("mmc.talvavan.login.action"))
        val onLiveEvent = LiveEventReceiver(this)
        localReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) = onLiveEvent(context, intent)
        }
        val filter = IntentFilter()
        filter.addAction("live_room_min")
        filter.addAction("live_more_live")
        filter.addAction("live_care_anchor_data_update")
        filter.addAction("edit_my_record_success")
        // These four actions must match the when branches in LiveEventReceiver; an action added on
        // only one side is either never delivered or ignored.
        LocalBroadcastManager.getInstance(act).registerReceiver(localReceiver!!, filter)
    }

    override fun handleIntent(intent: Intent?, newIntent: Boolean) {
        // return@run leaves only this block, so after the fortune tab is selected the notification
        // extra below is still handled.
        intent?.getStringExtra("key_main_action")?.run {
            if (this == "key_main_action_yunshi") {
                view?.showLiveStatus(R.id.rb_zxys)
                return@run
            }
            if (this == "key_main_action_cesuan") {
                activity?.run {
                    startActivity(Intent(this, CeSuanActivity::class.java))
                }
            }
        }
        val notification = intent?.getStringExtra("notification")
        if (notification?.isNotEmpty() == true) {
            // The notification extra is JSON for PushRemindBean. A type other than 2 to 6 does
            // nothing, and types 2 and 3 both select the weather tab.
            GsonUtils.fromJson(notification, PushRemindBean::class.java)?.also {
                when (it.type) {
                    2 -> {
                        view?.showLiveStatus(R.id.rb_weather)
                    }
                    3 -> {
                        view?.showLiveStatus(R.id.rb_weather)
                        // Records are reloaded and the message is marked read only when newIntent
                        // is true.
                        if (newIntent) {
                            RecordManager.instance.loadRecords()
                            MessageApi.instance.markRead(it.msgId, null)
                        }
                    }
                    4 -> {//好友连接
                        activity?.run {
                            startActivity(Intent(this, FriendAlloyActivity::class.java))
                        }
                    }
                    5 -> {
                        OrderActivity.start(activity, 2)
                    }
                    6 -> {
                        LiveRoomActivity.startActivity(activity, it.id, null)
                    }
                }
            }
        }
    }

    override fun refresh() {
        activity?.run {

            // Runs after a 500 ms delay on the UI coroutine. For a logged-in user, a first-open
            // preference that is missing or not a Boolean counts as true; it opens
            // CreateAstrolabeActivity once and is then stored as false, so later refreshes skip
            // it.
            fun loadUserInfo(isAgreed: Boolean) {
                doUILaunch(block = {
                    delay(500)
                    view?.showLiveEmpty()
                    if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
                        val firstOpen = CommonUtils.getUpdatePref(
                            ConstellationApp.getInstance(),
                            "first_user_open_home",
                            true
                        ) as? Boolean
                            ?: true
                        if (firstOpen) {
                            CreateAstrolabeActivity.start(activity, true)
                            CommonUtils.putUpdatePref(
                                ConstellationApp.getInstance(),
                                "first_user_open_home", false
                            )
                        }
                    }
                })
            }

            fun onLoading(showLoading: Boolean) {
                if (showLoading) {
                    view?.showLoading(null)
                } else {
                    view?.dismissLoading()
                }
            }

            // A stored agreement flag that is missing or not a Boolean counts as not agreed. When
            // not agreed, a loading indicator is shown and the dialog gets onLoading and
            // loadUserInfo as callbacks, so the home load is left to that dialog's callback. When
            // agreed, the home load starts at once and the dialog is requested with default
            // handling.
            AgreementManage.also {
                val isAgreed = CommonUtils.getUpdatePref(
                    ConstellationApp.getInstance(),
                    "key_privacy_is_agree", false
                ) as? Boolean
                    ?: false
                if (!isAgreed) {
                    onLoading(true)
                    it.requestAgreement(
                        this,
                        AgreementDialogWithCallbacks(::onLoading, this, ::loadUserInfo)
                    )
                } else {
                    loadUserInfo(false)
                    it.requestAgreement(this, AgreementDialogDefault())
                }
            }
        }
    }

    override fun checkUpdate() {
        // VIP state is first reset to false with an empty order id, and it stays that way until a
        // response proves otherwise, including when the user is logged out.
        val kvBaseIsVip = "kv_base_is_vip"
        MmkvHelper.INSTANCE.put(kvBaseIsVip, false)

        LogUtil.log("bxj", "vip 保存${false}")

        var vipTradeNum: String = ""
        LogUtil.log("bxj", "保存的vip订单Id ${vipTradeNum}")
        MmkvHelper.INSTANCE.put("kv_base_vip_orderid", vipTradeNum)

        if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
            val listArr = ArrayList<String>()
            listArr.add("paid")
            val productIds = ArrayList<String>()
            productIds.add("100670003")

            var userId = ""
            if(LoginMsgHandler.getMsgHandler().isLoggedIn){
                userId = LoginMsgHandler.getMsgHandler().userId
            }
            //获取vip得订单，返回最新订单的到期时间
            OrderApi.fetchRecords(
                activity,
                "",
                CommonUtils.getDeviceId(activity),
                userId,
                "vip",
                "user",
                1,
                1000,
                object : ResultCallback<ResultModel<RecordModel>> {
                    override fun onResult(data: ResultModel<RecordModel>?) {
                        if (data?.list != null && data.list.size > 0 ) {

                            var maxTime : Long = 0
                            // Scans every service of every record for the latest expiry. Because
                            // of the >= comparison, a tie goes to the later-listed service's order
                            // id. Example: expiries 100, 300, 300 give maxTime 300 and the third
                            // service's order id.
                            for (tempVal in data.list) {
                                var serviceModel = tempVal.services
                                if(serviceModel != null && serviceModel.list != null) {
                                    for (tempServiceVal in serviceModel.list) {
                                        if (tempServiceVal.expiredAt >= maxTime) {
                                            maxTime = tempServiceVal.expiredAt
                                            vipTradeNum = tempServiceVal.orderId
                                        }
                                    }
                                }
                            }

                            // If no service has a positive expiry, nothing is written here and the
                            // reset values from the top stay.
                            if(maxTime > 0){//会员时间
                                //保存 vip 状态
                                val nowtime_second: Long = System.currentTimeMillis() / 1000
                                if (maxTime > nowtime_second) {
                                    MmkvHelper.INSTANCE.put(kvBaseIsVip, true)
                                    LogUtil.log("bxj", "vip 保存true")

                                    LogUtil.log("bxj", "保存的vip订单Id ${vipTradeNum}")
                                    MmkvHelper.INSTANCE.put("kv_base_vip_orderid", vipTradeNum)

                                } else {
                                    MmkvHelper.INSTANCE.put(kvBaseIsVip, false)
                                    LogUtil.log("bxj", "vip 保存false")

                                    LogUtil.log("bxj", "保存的vip订单Id ")
                                    MmkvHelper.INSTANCE.put("kv_base_vip_orderid", "")
                                }
                            }
                        }
                        // Posts 1 to liveEvent after every response, including an empty or null
                        // one.
                        if(activity is ConstellationMainActivity){
                            var viewModel = (activity as ConstellationMainActivity?)!!.viewModel
                            viewModel?.liveEvent?.postValue(1)
                            LogUtil.log("bxj", "postValue")
                        }
                    }
                })
        }

    }

    override fun loadUserInfo() {
        // Does nothing unless a deferred account check is pending; the flag is cleared at the end,
        // so each deferred check runs once.
        if (pendingLoginCheck) {
            LogUtil.debug("onCheckLoginStatusUpdate")
            // Login state is read before initAfterLogin runs. Logged in shows unread state 1 and
            // reloads the home screen; otherwise unread state is 0. In both cases, the reported
            // event depends on the login state as read again at that point.
            val isLoggedIn = LoginMsgHandler.getMsgHandler().isLoggedIn
            initAfterLogin()
            if (isLoggedIn) {
                view?.showUnread(1)
                refresh()
                if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
                    EventReporter.INSTANCE.reportClick("v113_main_activity：进入已登录的首页", null)
                } else {
                    EventReporter.INSTANCE.reportClick("v113_maintab_yk：进入游客的首页", null)
                }
            } else {
                view?.showUnread(0)
                if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
                    EventReporter.INSTANCE.reportClick("v113_main_activity：进入已登录的首页", null)
                } else {
                    EventReporter.INSTANCE.reportClick("v113_maintab_yk：进入游客的首页", null)
                }
            }
            pendingLoginCheck = false
        }
    }

    fun initAfterLogin() {
        // The device callback is registered even for a logged-out user; everything else in this
        // method needs a login.
        DeviceCallbackRegistry.instance.register(activity, LtvIdCallback(this))
        if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
            activity?.also {
                AccountApi.uploadPushToken(it)
            }
            // The access token is posted with fixed platform and channel values, and TokenHelper's
            // callback handles the response.
            TokenHelper.TokenRequestCallback(null).also { requestCallback ->
                PostRequest<YqwTokenBean>(ApiConfig.YIQIWEN_BASE_URL + ApiConfig.loginUnionPath)
                    .params("token", LoginMsgHandler.getMsgHandler().accessToken)
                    .params("platform", "194")
                    .params("channel", "pick_and-taluo")
                    .execute(requestCallback)
            }
            // 初始化IM SDK
            V2TIMManager.getInstance().initSDK(
                LiveSdk.application,
                (LiveSdk.config ?: LiveConfig()).imSdkAppId,
                V2TIMSDKConfig(),
                ImSdkListener()
            )
            LiveIMManage.needLoginIM(null)
            OrderListRepository.companion.getInstance().loadOrders(true, null)
            MessageApi.instance.fetchMessages(SystemMessageCallback(this))
            // Cache maintenance waits 10 s after login, and the record page request then waits a
            // further 2 s.
            doUILaunch(block = {
                delay(10000L)
                val myFortune = RemindCache.myFortune
                if (myFortune != null) {
                    val orderMap = myFortune.chartList
                    // Both keys use the yyyy-MM-dd format that chartList is checked against.
                    // Adding 1 to DAY_OF_YEAR relies on the lenient Calendar rolling past the year
                    // end into the next year.
                    val currentDay = Calendar.getInstance().let {
                        it.set(Calendar.DAY_OF_YEAR, it.get(Calendar.DAY_OF_YEAR) + 0)
                        SimpleDateFormat("yyyy-MM-dd").format(it.time)
                    }
                    val nextDay = Calendar.getInstance().let {
                        it.set(Calendar.DAY_OF_YEAR, it.get(Calendar.DAY_OF_YEAR) + 1)
                        SimpleDateFormat("yyyy-MM-dd").format(it.time)
                    }
                    // A cached fortune with neither today's nor tomorrow's chart, and a size other
                    // than 2, is treated as stale: it is emptied, and the emptied object is saved
                    // under the per-user key.
                    if (!orderMap.containsKey(currentDay) && !orderMap.containsKey(nextDay) && myFortune.chartList.size != 2) {
                        myFortune.chartList.clear()
                        LoginMsgHandler.getMsgHandler()?.also { navigation ->
                            navigation.userInfo?.also { userInfo ->
                                RemindCache.myFortune?.also {
                                    CommonUtils.putUpdatePref(
                                        ConstellationApp.getInstance(),
                                        "cache_my_fortune" + userInfo.userId,
                                        GsonUtils.toJsonString(it)
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // With no cached fortune, profile and fortune requests go out for today and
                    // for tomorrow, each with a FortuneRequestCallback carrying its own date.
                    // Gender 0 maps to female, 1 to male, and anything else to the literal
                    // "unknow".
                    Calendar.getInstance().let {
                        it.set(Calendar.DAY_OF_YEAR, it.get(Calendar.DAY_OF_YEAR) + 0)
                        val currentDay = SimpleDateFormat("yyyy-MM-dd").format(it.time)
                        LoginMsgHandler.getMsgHandler().userInfo?.also {
                            val gender = when (it.gender) {
                                0 -> "female"
                                1 -> "male"
                                else -> "unknow"
                            }
                            HttpApi.instance.saveProfile(
                                gender,
                                it.birthProvince,
                                it.birthCity,
                                it.birthArea,
                                it.nickName,
                                DateUtils.INSTANCE.formatCompact(it.birthday),
                                currentDay,
                                FortuneRequestCallback(currentDay, null)
                            )
                        }
                    }
                    Calendar.getInstance().let {
                        it.set(Calendar.DAY_OF_YEAR, it.get(Calendar.DAY_OF_YEAR) + 1)
                        val nextDay = SimpleDateFormat("yyyy-MM-dd").format(it.time)
                        LoginMsgHandler.getMsgHandler().userInfo?.also {
                            val gender = when (it.gender) {
                                0 -> "female"
                                1 -> "male"
                                else -> "unknow"
                            }
                            HttpApi.instance.saveProfile(
                                gender,
                                it.birthProvince,
                                it.birthCity,
                                it.birthArea,
                                it.nickName,
                                DateUtils.INSTANCE.formatCompact(it.birthday),
                                nextDay,
                                FortuneRequestCallback(nextDay, null)
                            )
                        }
                    }
                }
                delay(2000L)
                HttpApi.instance.fetchPage(1, 10, 1, RecordRequestCallback())
            })
        }
    }

    @SuppressLint("WrongConstant")
    override fun switchTab(isRotate: Boolean, animView: View) {
        // The animator is built once and bound to the view passed on that first call; later calls
        // reuse it and only reset its settings before starting.
        if (isRotate) {
            if (rotateAnimator == null) {
                rotateAnimator = ObjectAnimator.ofFloat(animView, "rotation", 0f, 360f)
            }
            // Makes one full turn from 0 to 360 degrees every 5000 ms at constant speed, repeating
            // without end until paused or cancelled.
            rotateAnimator?.duration = 5000L
            rotateAnimator?.interpolator = LinearInterpolator()
            rotateAnimator?.repeatCount = ValueAnimator.INFINITE
            rotateAnimator?.repeatMode = ValueAnimator.RESTART
            rotateAnimator?.start()
        } else {
            // Pausing leaves the view at its current angle instead of resetting it.
            rotateAnimator?.pause()
        }
    }
}
