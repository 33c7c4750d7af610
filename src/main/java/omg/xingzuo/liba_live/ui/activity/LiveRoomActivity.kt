/*
 * Runs a live-room screen that shows a horizontal mic queue, a grid of feature entries and a chat
 * message list. Taps are forwarded to two lazily created presenters. Those presenters report back
 * through `presenterCallback`, which redraws lists and toggles views. `messageList` and
 * `voiceSequenceList` are handed to their adapters by reference, so changing them has no visible
 * effect until the matching refresh method calls `notifyDataSetChanged`. `initAdapter`, run from
 * `initListeners`, reaches the power and queue adapters through safe casts, so those adapters must
 * already be attached by `initView`. Otherwise no item click listener is set. `isPaused` and
 * `maxVisibleItemPosition` are shared by lifecycle methods, the scroll listener and the callbacks
 * to choose scroll style and the unread count.
 */
package omg.xingzuo.liba_live.ui.activity

import android.content.Context
import app.util2.CommonUtils
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.util.log.LogUtil
import app.support.AnalyticsHelper
import app.support.RemoteConfig
import com.effective.android.panel.PanelSwitchHelper
import com.talvavan.pay.singlepay.MMCV3Pay
import kotlinx.android.synthetic.main.xz_live_activity_live_room_main.*
import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import omg.xingzuo.liba_live.ui.activity.LiveRoomActivityListener
import app.live.adapter.LivePowerAdapter
import app.live.adapter.LiveVoiceAdapter
import app.live.binder.SpaceBinder
import app.live.chat.binder.ChatCareBinder
import app.live.chat.binder.ChatCustomPhotoBinder
import app.live.chat.binder.ChatGoVoiceBinder
import app.live.chat.binder.ChatPhotoBinder
import app.live.chat.binder.LiveRoomChatLikeBinder
import app.live.chat.binder.LiveRoomChatMsgTextBinder
import app.live.chat.binder.LiveRoomChatNoticeBinder
import app.live.chat.binder.LiveRoomChatShareBinder
import app.live.chat.binder.LiveRoomChatWelcomeBinder
import app.live.pay.ClickActionListener
import app.live.pay.FadingEdgeDecoration
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveRoomInfoData
import omg.xingzuo.liba_live.bean.LiveRoomVoiceSituser
import omg.xingzuo.liba_live.manage.LiveIMManage
import omg.xingzuo.liba_live.presenter.liveroom.LiveRoomCoreLivePresenter
import omg.xingzuo.liba_live.presenter.liveroom.LiveRoomLivePresenter
import omg.xingzuo.liba_live.presenter.liveroom.requestLiveRoomData
import omg.xingzuo.liba_live.presenter.liveroom.showExitRoomDialog
import omg.xingzuo.liba_live.presenter.liveroom.showGiftDialog
import omg.xingzuo.liba_live.ui.widget.LiveLoveView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import kotlin.math.max

class LiveRoomActivity : BaseLiveActivity() {

    /**
     * The presenter is built on the first `getLiveRoomPresenter` call, with the factory object as
     * the initializer; Kotlin's default `lazy` is synchronized, so every caller gets the same
     * instance.
     */
    private val livePresenterLazy = lazy(LiveRoomPresenterFactory)

    /**
     * Same pattern for the core presenter, which sends chat text and shares `presenterCallback` as
     * its view.
     */
    private val liveCorePresenterLazy = lazy(LiveCorePresenterFactory)

    private var panelSwitchHelper: PanelSwitchHelper? = null

    /**
     * High-water mark of the last visible chat row; it only grows, through `max` in the scroll
     * listener, so scrolling back up never raises the unread count.
     */
    internal var maxVisibleItemPosition: Int = 0

    /**
     * Its items are `messageList` itself (set in `initView`), so item order and count always
     * follow that list.
     */
    internal val msgAdapter = MultiTypeAdapter()

    internal var roomId: String = ""  // 直播间id

    /**
     * Starts true and is false only between `onResume` and `onPause`; `refreshMessage` uses it to
     * pick a smooth scroll or an instant jump.
     */
    internal var isPaused = true

    internal val messageList = ArrayList<Any>()//普通消息

    /**
     * The same list object backs `LiveVoiceAdapter`, is passed to `showVoiceDialog`, and its first
     * entry decides the anchor branch of the step-down button.
     */
    internal val voiceSequenceList = ArrayList<LiveRoomVoiceSituser>() //上麦队列


    companion object {

        // Does not start the activity directly. It logs the entry event, then gives
        // `LiveIMManage.needLoginIM` a `StartActivityCallback` holding the context, room id and
        // the caller's callback.
        fun startActivity(context: Context?, roomId: String, callback: ((Boolean) -> Unit)?) {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Liveenter_Click", "all")
            LiveIMManage.needLoginIM(StartActivityCallback(context, roomId, callback))
        }
    }

    override fun initView() {
        // Makes the status bar transparent, using the theme-aware `getColor` on API 23 and up and
        // the older one-argument form below that.
        CommonUtils.applyStatusBarTint(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            LiveSdk.application.resources.getColor(R.color.transparent, LiveSdk.application.theme) else
            LiveSdk.application.resources.getColor(R.color.transparent))

        vRvVoiceSequence.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        vRvVoiceSequence.adapter = LiveVoiceAdapter(this, voiceSequenceList)

        // Four columns hold the three fixed entries plus the optional fourth, so the grid is a
        // single row either way.
        vRvPower.layoutManager = GridLayoutManager(this, 4)
        val psList = ArrayList<LivePowerAdapter.PowerItem>()
        psList.add(LivePowerAdapter.PowerItem(R.drawable.xz_live_power_photo, LiveSdk.application.resources.getString(R.string.xz_live_photo)))
        psList.add(LivePowerAdapter.PowerItem(R.drawable.xz_live_power_take_photo, LiveSdk.application.resources.getString(R.string.xz_live_take_photo)))
        psList.add(LivePowerAdapter.PowerItem(R.drawable.xz_live_power_xp, LiveSdk.application.resources.getString(R.string.xz_live_xingpan)))
        // Only the HW channel asks the remote config whether to show the extra entry
        val isShowMore = if ((LiveSdk.config ?: LiveConfig()).isHwChannel) {
            RemoteConfig.getInstance().getParameter(LiveSdk.application, "xz_hw_is_show_more", false.toString())
        } else {
            "true"
        }
        // Only the exact string "true" adds the extra entry. On the HW channel a missing parameter
        // falls back to "false", so the entry stays hidden.
        if (!TextUtils.isEmpty(isShowMore) && (isShowMore == "true")) {
            psList.add(LivePowerAdapter.PowerItem(R.drawable.xz_live_power_bz, LiveSdk.application.resources.getString(R.string.xz_live_bazi)))
        }
        vRvPower.adapter = LivePowerAdapter(this, psList)

        vRvMsg.layoutManager = LinearLayoutManager(this)
        msgAdapter.items = messageList
        vRvMsg.adapter = msgAdapter
        // The fade size is 120 dp converted to pixels and rounded to whole pixels; at density 3
        // this is 360.5, truncated to 360, then passed as 360f.
        vRvMsg.addItemDecoration(FadingEdgeDecoration((LiveSdk.application.resources.displayMetrics.density * 120 + 0.5f).toInt().toFloat(), 0, 2))
    }

    override fun initData() {
        // If the extra is absent, `roomId` keeps its previous value and that value is what gets
        // requested.
        intent.getStringExtra("live_key_room_id")?.let {
            roomId = it
        }
        // The room data request runs inside the presenter's `doUILaunch` block, not directly on
        // this call.
        getLiveRoomPresenter().doUILaunch { getLiveRoomPresenter().requestLiveRoomData(roomId) }
    }

    override fun initListeners() {
        // Both presenters share one callback object and get it before any click handler below can
        // trigger presenter work.
        getLiveRoomPresenter().liveRoomView = presenterCallback
        getLiveCorePresenter().view = presenterCallback

        vIvBottomAnchorShare?.setOnClickListener(ClickActionListener {
            getLiveRoomPresenter().showShareDialog()
        })
        vIvBottomAnchorVoice?.setOnClickListener(ClickActionListener(QuietModeAction(this)))
        vLlShareLive?.setOnClickListener(ClickActionListener {
            getLiveRoomPresenter().showShareDialog()
        })
        vIvTeacherIcon?.setOnClickListener(ClickActionListener {
            getLiveRoomPresenter().showAnchorDialog()
        })
        vTvNewMessage?.setOnClickListener(ClickActionListener {
            vRvMsg.scrollToPosition(messageList.size - 1)
        })
        vTvVoiceList?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Morder_Click", "center")
            getLiveRoomPresenter().showVoiceDialog(voiceSequenceList)
        })
        vTvVoiceSequenceNum?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Morder_Click", "top")
            getLiveRoomPresenter().showVoiceDialog(voiceSequenceList)
        })
        vIvBottomAnchorNotice?.setOnClickListener(ClickActionListener {
            getLiveRoomPresenter().showEditNoticeDialog()
        })
        vTvTeacherCare?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Follow_Click", "all")
            getLiveRoomPresenter().requestLiveUserFollow()
        })
        vTvBottomMsg?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Chatbox_Click", "all")
            switchInputPanel(true)
        })
        vTvInputSend?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Chatbox_send_Click", "all")
            // Blank input is not sent and not cleared. The panel closes in both cases.
            if (vEtInput.text.toString().isNotBlank()) {
                val text = vEtInput.text.toString()
                getLiveCorePresenter().sendTextMessage(text)
                // The field is cleared only after the text has been handed to the core presenter.
                vEtInput.setText("")
            }
            switchInputPanel(false)
        })
        vIvNotice?.setOnClickListener(ClickActionListener {
            // The popup opens only when both the room info and its announcement are non-null.
            getLiveRoomPresenter().liveRoomInfo?.announcement?.let {
                getLiveRoomPresenter().showNoticePopupWindow(
                    it,
                    vIvNotice,
                    false,
                    0L
                )
            }
        })
        vIvBottomPay?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Recharge_Click", "all")
            getLiveRoomPresenter().showRechargeStarCoin(false)
        })
        vIvBottomGift?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Gift_Click", "all")
            getLiveRoomPresenter().showGiftDialog()
        })
        vIvClose?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Exitlive_Click", "all")
            onBackPressed()
        })
        vIvBottomVoiceGo?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Rob_Click", "all")
            getLiveRoomPresenter().showStartConnectVoiceDialog("V200_Rob_Click_Success")
        })
        vIvVoiceFree?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Rob_Click", "all")
            getLiveRoomPresenter().showStartConnectVoiceDialog("V200_Rob_Click_Success")
        })
        vTvVoiceDown?.setOnClickListener(ClickActionListener {
            AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Down_Click", "all")
            // For status -2, a dialog opens only if the queue is non-empty and its first entry has
            // `mike_type` "1", and that entry's avatar, nickname and id are shown. Status 2 opens
            // the user exit dialog, and any other status does nothing.
            when (getLiveRoomPresenter().voiceStatus) {
                -2 -> if (voiceSequenceList.isNotEmpty() && voiceSequenceList[0].mike_type == "1") {
                    getLiveRoomPresenter().showAnchorExitVoiceDialog(
                        voiceSequenceList[0].avatar,
                        voiceSequenceList[0].nickname,
                        voiceSequenceList[0].user_id
                    )
                }
                2 -> getLiveRoomPresenter().showUserExitVoiceDialog()
            }
        })
        // Runs last so that the adapters created in `initView` already exist for the safe casts in
        // `initAdapter`.
        initAdapter()
    }

    override fun onBackPressed() {
        // `super.onBackPressed` is never called, so back only opens a dialog: the close-live
        // dialog for the anchor and the exit-room dialog for viewers.
        if (getLiveRoomPresenter().isAnchor) {
            getLiveRoomPresenter().showCloseLiveDialog()
        } else {
            getLiveRoomPresenter().showExitRoomDialog(this)
        }
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // A delayed payment check is triggered on every resume, including returns from a payment
        // screen.
        MMCV3Pay.InstanceHolder.instance.delayedPayCheck()
        // -1: none, 1: wifi, 2: cellular
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // On API 23 and up the active network's capabilities are read. Wi-Fi is tested before
        // cellular, so a network reporting both counts as 1. Older versions fall back to
        // `NetworkInfo` type.
        val network = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
            when {
                capabilities == null -> -1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
                else -> -1
            }
        } else {
            val info: NetworkInfo? = manager?.activeNetworkInfo
            if (info == null || !info.isAvailable) {
                -1
            } else {
                when (info.type) {
                    ConnectivityManager.TYPE_MOBILE -> 2
                    ConnectivityManager.TYPE_WIFI -> 1
                    else -> -1
                }
            }
        }
        // The toast appears only on cellular, and only when the tip string is non-empty.
        if (network == 2) {
                val tip: String = LiveSdk.application.resources.getString(R.string.xz_live_wifi_tip)
                if (tip.isNotEmpty()) {
                    Toast.makeText(LiveSdk.application, tip, Toast.LENGTH_SHORT).show()
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // The helper is built once, on the first `onStart`, and reused after that. Its keyboard
        // listener only logs, and its panel listener is empty.
        if (panelSwitchHelper == null) {
            panelSwitchHelper = PanelSwitchHelper.Builder(this)
                .addKeyboardStateListener {
                    onKeyboardChange { visible, height ->
                        LogUtil.log("onKeyboardChange:$visible:$height")
                    }
                }
                .addPanelChangeListener {
                }
                .logTrack(false)
                .contentCanScrollOutside(true)
                .build(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // From here until the next `onResume`, `refreshMessage` jumps instead of animating.
        isPaused = true
    }

    override fun getLayoutId() = R.layout.xz_live_activity_live_room_main

    override fun getPresenters(): List<BaseLivePresenter> {
        // Building this list reads both lazy values, which creates both presenters if they do not
        // exist yet.
        return mutableListOf<BaseLivePresenter>(getLiveRoomPresenter(), getLiveCorePresenter())
    }


    fun getLiveRoomPresenter() = livePresenterLazy.value

    fun getLiveCorePresenter() = liveCorePresenterLazy.value



    ////////////////////////////////other/////////////////////////////////

    private val userIconCallback: (Boolean, String, String, String) -> Unit =
            { z, userId, avatar, nickname ->
                if (getLiveRoomPresenter().isAnchor) {
                    // For the anchor, a false first argument opens the tapped user's dialog. For a
                    // viewer, a true first argument opens the anchor dialog. The other two
                    // combinations do nothing.
                    if (!z) {
                        getLiveRoomPresenter().showAnchorSeeUserDialog(userId, avatar, nickname)
                    }
                } else {
                    if (z) {
                        getLiveRoomPresenter().showAnchorDialog()
                    }
                }
            }


    @Suppress("UNCHECKED_CAST") // the chat-row binders take any item; each is registered for its own item class
    private fun initAdapter() {
        // Maps each chat item class to its own binder; the row type of every `messageList` entry
        // is picked by its runtime class.
        msgAdapter.register(SpaceBinder.SpaceItem::class.java, SpaceBinder())
        msgAdapter.register(LiveRoomChatNoticeBinder.Item::class.java, LiveRoomChatNoticeBinder() as ItemViewBinder<LiveRoomChatNoticeBinder.Item, *>)
        msgAdapter.register(ChatCustomPhotoBinder.ChatCustomPhotoItem::class.java, ChatCustomPhotoBinder(userIconCallback) as ItemViewBinder<ChatCustomPhotoBinder.ChatCustomPhotoItem, *>)
        msgAdapter.register(ChatCareBinder.ChatCareItem::class.java, ChatCareBinder(userIconCallback) as ItemViewBinder<ChatCareBinder.ChatCareItem, *>)
        msgAdapter.register(ChatGoVoiceBinder.ChatGoVoiceItem::class.java, ChatGoVoiceBinder(userIconCallback) as ItemViewBinder<ChatGoVoiceBinder.ChatGoVoiceItem, *>)
        msgAdapter.register(LiveRoomChatLikeBinder.Item::class.java, LiveRoomChatLikeBinder(userIconCallback) as ItemViewBinder<LiveRoomChatLikeBinder.Item, *>)
        msgAdapter.register(LiveRoomChatMsgTextBinder.Item::class.java, LiveRoomChatMsgTextBinder(userIconCallback) as ItemViewBinder<LiveRoomChatMsgTextBinder.Item, *>)
        msgAdapter.register(ChatPhotoBinder.Item::class.java, ChatPhotoBinder(userIconCallback) as ItemViewBinder<ChatPhotoBinder.Item, *>)
        msgAdapter.register(LiveRoomChatShareBinder.Item::class.java, LiveRoomChatShareBinder(userIconCallback) as ItemViewBinder<LiveRoomChatShareBinder.Item, *>)
        // The welcome binder is registered without the cast used for the other chat binders.
        msgAdapter.register(LiveRoomChatWelcomeBinder.Item::class.java, LiveRoomChatWelcomeBinder(userIconCallback))

        (vRvPower?.adapter as? LivePowerAdapter)?.apply {
            // The power grid and the mic queue share one listener class; the two instances differ
            // only in their first argument.
            itemClickListener = ItemClickListener(0, this@LiveRoomActivity)
        }

        (vRvVoiceSequence?.adapter as? LiveVoiceAdapter)?.apply {
            itemClickListener = ItemClickListener(1, this@LiveRoomActivity)
        }

        vLoveView.setCallBack(object : LiveLoveView.CallBack {
            override fun onLove() {
                getLiveRoomPresenter().apply {
                    // Only viewers trigger this, and at most once per 2 × 60 × 1000 = 120000 ms.
                    // For example, if the last action was at t, a tap at t + 90 s is ignored,
                    // while one at t + 121 s calls `onStop` and moves `lastActionTime` to now.
                    if (!isAnchor && (System.currentTimeMillis() > (lastActionTime + 2 * 60 * 1000))) {
                        lastActionTime = System.currentTimeMillis()
                        liveRoomView?.onStop()
                    }
                }
            }
        })

        vRvMsg?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (vRvMsg.layoutManager as? LinearLayoutManager)?.apply {
                    LogUtil.log("onScrolled:" + findLastVisibleItemPosition() + ":" + findLastCompletelyVisibleItemPosition() + ":" + messageList.size)
                    // Example: with 30 messages and a best last-visible index of 24, the tip shows
                    // 30 − 1 − 24 = 5.
                    maxVisibleItemPosition = max(maxVisibleItemPosition, findLastVisibleItemPosition())
                    showNewMessageTip(messageList.size - 1 - maxVisibleItemPosition)
                }
            }
        })
    }

    /**
     * Presenters call back into the activity through this object, which is built with the activity
     * as its constructor argument.
     */
    internal val presenterCallback = object : LiveRoomActivityListener(this@LiveRoomActivity) {

        // Redraws the whole chat list, then moves to the last row. The move is animated while the
        // screen is resumed and immediate while paused; `Int.MIN_VALUE` is `LinearLayoutManager`'s
        // invalid-offset marker, so no explicit offset is applied.
        fun refreshMessage(dataList: List<Any>) {
            LogUtil.log("refreshMessage:" + (vRvMsg?.layoutManager == null))
            msgAdapter.notifyDataSetChanged()
            if (!isPaused) {
                vRvMsg?.smoothScrollToPosition(messageList.size - 1)
            } else {
                (vRvMsg?.layoutManager as? LinearLayoutManager)?.apply {
                    scrollToPositionWithOffset(messageList.size - 1, Int.MIN_VALUE)
                }
            }
        }

        fun refreshVoiceSequence() {
            // Rebinds every queue row from `voiceSequenceList`.
            vRvVoiceSequence.adapter?.notifyDataSetChanged()
        }

        // The qualified `this` is needed because this object has a member with the same name, and
        // an unqualified call would call itself forever.
        fun switchInputPanel(isShow: Boolean) = this@LiveRoomActivity.switchInputPanel(isShow)

        fun noticeUpdate(liveRoomInfo: LiveRoomInfoData) {
            // Only the visible notice text changes here; room info and the announcement popup read
            // their data from the presenter.
            vTvTeacherNotice.text = liveRoomInfo.announcement
        }

        // Qualified for the same reason as `switchInputPanel`: it avoids recursing into this
        // member.
        fun showNewMessageTip(size: Int) = this@LiveRoomActivity.showNewMessageTip(size)

        // Shows the controls for a user currently on the mic. `getDownVoice` sets exactly the
        // opposite visibility on the same three views and swaps the button label back.
        fun getUpVoice() {
            vIvBottomVoiceGo?.visibility = View.GONE
            vIvVoiceFree?.visibility = View.VISIBLE
            vLlVoiceSpeaking?.visibility = View.VISIBLE
            vTvVoiceDown?.setText(R.string.xz_live_voice_down)
        }

        fun getDownVoice() {
            vIvBottomVoiceGo?.visibility = View.VISIBLE
            vIvVoiceFree?.visibility = View.GONE
            vLlVoiceSpeaking?.visibility = View.GONE
            vTvVoiceDown?.setText(R.string.xz_live_voice_go)
        }

        override fun getRoomInfo(): LiveRoomInfoData? {
            // Reads the presenter's room info each time it is called, so nothing is cached here.
            return getLiveRoomPresenter().liveRoomInfo
        }
    }

    internal fun showNewMessageTip(num: Int) {
        // Zero or a negative count hides the tip. Above 99 the label is capped, so 150 becomes
        // "99+", while 42 is shown as "42".
        if (num > 0) {
            vTvNewMessage.visibility = View.VISIBLE
            vTvNewMessage.text = LiveSdk.application
                .getString(R.string.xz_live_format_new_message, if (num > 99) "99+" else num.toString())
        } else {
            vTvNewMessage.visibility = View.GONE
        }
    }

    internal fun switchInputPanel(isShow: Boolean) {
        // Showing hides the bottom bar, shows the input row, tells the presenter the input is open
        // and clicks the edit text. Hiding does the reverse and resets the panel helper, a call
        // that is skipped while the helper is still null before the first `onStart`.
        if (isShow) {
            vClBottom.visibility = View.GONE
            vLlInput.visibility = View.VISIBLE
            getLiveRoomPresenter().changeInputState(true)
            vEtInput.performClick()
        } else {
            vClBottom.visibility = View.VISIBLE
            vLlInput.visibility = View.GONE
            panelSwitchHelper?.resetState()
        }
    }
}
