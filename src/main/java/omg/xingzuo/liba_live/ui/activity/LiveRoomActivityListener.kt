/*
 * Implements the live-room callback interface by turning room, voice-queue, status, gift and
 * custom-message events into view updates, dialogs and outgoing IM messages on a LiveRoomActivity.
 * It holds no state of its own: the shared state it reads and writes lives in the activity
 * (message list, voice queue, pause flag) and in its two presenters (room info, voice status,
 * anchor flag, isFirstMessage). onRoomInfo is the entry point: it joins the room's IM group,
 * starts the live service and builds the anchor or viewer layout, and later callbacks rely on the
 * fields it sets. Voice-queue updates flow through onVoiceData into updateVoiceState and then
 * onRetry, so the free-voice badge always follows the newest voice status.
 */
package omg.xingzuo.liba_live.ui.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.tencent.imsdk.v2.V2TIMManager

import java.net.URL

import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.callback.room.ImMessageListener
import app.live.callback.room.LiveRoomEventListener
import app.live.listener.LiveRoomListener
import app.live.core.LiveServiceManager
import app.live.core.OptionalImCallback
import app.live.adapter.LiveVoiceAdapter
import app.live.chat.binder.LiveRoomChatNoticeBinder
import app.live.chat.binder.LiveRoomChatWelcomeBinder
import app.live.binder.SpaceBinder.SpaceItem
import live.dialog.ConfirmDialog
import live.dialog.NormalTipDialog
import live.dialog.PowerDialog
import app.live.pay.SlideFadeAnimator
import app.live.pay.SvgaLoadCallback
import app.live.pay.TimeFormatUtils

import app.login.LoginMsgHandler

import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveApiCustomMessageUnderData
import omg.xingzuo.liba_live.bean.LiveApiCustomMessageUserInfo
import omg.xingzuo.liba_live.bean.LiveAppCustomMessageBean
import omg.xingzuo.liba_live.bean.LiveGiftData
import omg.xingzuo.liba_live.bean.LiveRoomInfoData
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData
import omg.xingzuo.liba_live.manage.LiveIMManage
import omg.xingzuo.liba_live.presenter.liveroom.ImLoginCallback
import omg.xingzuo.liba_live.presenter.liveroom.LiveRoomLivePresenter
import omg.xingzuo.liba_live.presenter.liveroom.SystemDownVoiceDialogAction
import omg.xingzuo.liba_live.presenter.liveroom.requestLiveRoomData
import omg.xingzuo.liba_live.presenter.liveroom.showEndVoiceDialog
import omg.xingzuo.liba_live.presenter.liveroom.showNoEnoughMoneyDialog
import omg.xingzuo.liba_live.presenter.liveroom.showRecommendCareDialogDelayed
import omg.xingzuo.liba_live.presenter.liveroom.SendAstrolabeMessageCallback
import omg.xingzuo.liba_live.presenter.liveroom.SendCareMessageCallback
import omg.xingzuo.liba_live.presenter.liveroom.SendGiftMessageCallback
import omg.xingzuo.liba_live.presenter.liveroom.SendHoroscopeMessageCallback
import omg.xingzuo.liba_live.presenter.liveroom.SendLikeMessageCallback
import omg.xingzuo.liba_live.presenter.liveroom.SendShareMessageCallback
import omg.xingzuo.liba_live.presenter.liveroom.TestVoiceDialogDismiss
import omg.xingzuo.liba_live.service.LiveNotificationBean
import omg.xingzuo.liba_live.service.LiveService
import omg.xingzuo.liba_live.ui.widget.HookActionUpRecyclerView
import omg.xingzuo.liba_live.ui.widget.LiveLoveView

/**
 * Open, so subclasses can replace single callbacks; many callbacks are empty and do nothing here.
 */
open class LiveRoomActivityListener : LiveRoomListener {

    /**
     * Every view lookup, presenter access and finish() call goes through this activity, so the
     * listener must not outlive it.
     */
    private val mActivity: LiveRoomActivity

    constructor(activity: LiveRoomActivity) {
        mActivity = activity
    }

    /**
     * Recomputes the free-voice badge from scratch by hiding it first and then showing it only
     * when all three conditions hold; a null liveRoomInfo leaves it hidden.
     */
    override fun onRetry() {
        mActivity.findViewById<ImageView>(R.id.vIvVoiceFree).visibility = View.GONE
        mActivity.getLiveRoomPresenter().liveRoomInfo?.let { liveInfo ->
            if (mActivity.getLiveRoomPresenter().voiceStatus == 0 && liveInfo.surplus_free_time > 0 && !mActivity.getLiveRoomPresenter().isAnchor) {
                mActivity.findViewById<ImageView>(R.id.vIvVoiceFree).visibility = View.VISIBLE
            }
        }
    }

    override fun onShowLoading() {
    }

    override fun onHideLoading() {
        mActivity.dismissLoading()
    }

    override fun onRoomReady() {
    }

    override fun onRoomClosed() {
    }

    override fun onRoomInfo(liveRoomInfoData: LiveRoomInfoData) {
        // Runs once per room load and ties the core presenter to the new room: IM listener, group
        // membership, service notification, then UI.
        mActivity.getLiveCorePresenter().let { presenter ->
            val im_group_id = liveRoomInfoData.im_group_id
            // isFirstMessage is seeded from the anchor flag, and the branch below and setMuted
            // read it to choose the anchor or viewer layout.
            presenter.isFirstMessage = mActivity.getLiveRoomPresenter().isAnchor
            // The advanced message listener is added only while the presenter has none, so
            // reloading room info does not register duplicate receivers.
            if (presenter.advancedMsgListener == null) {
                val listener = ImMessageListener(presenter)
                presenter.advancedMsgListener = listener
                V2TIMManager.getMessageManager()?.addAdvancedMsgListener(listener)
            }
            // The old job is cancelled and the previous group left before joining the new one, so
            // messages from an earlier room stop arriving; currentGroupId is updated only after
            // the join call is issued.
            presenter.job?.cancel()
            LiveIMManage.quitCurrentGroup()
            V2TIMManager.getInstance().joinGroup(im_group_id, "hello", OptionalImCallback(ImLoginCallback(presenter)))
            LiveIMManage.currentGroupId = im_group_id

            // Registers the core presenter for events from the live service
            LiveServiceManager.listeners[LiveRoomLivePresenter::class.java.name] = LiveRoomEventListener(presenter)
            // The notification payload uses the room title, with an empty string when it is null,
            // and a formatted line built from the host's nickname.
            val bean = LiveNotificationBean(
                liveRoomInfoData.host_info.avatar,
                liveRoomInfoData.title ?: "",
                LiveSdk.application.getString(R.string.xz_live_format_min_live_content, liveRoomInfoData.host_info.nickname),
                false
            )
            val context = presenter.activity
            val intent = Intent(context, LiveService::class.java)
            // isCanClose is forced to false after construction, so the notification cannot be
            // closed while the room is open.
            bean.isCanClose = false
            intent.putExtra("live_status_intent", 10001)
            intent.putExtra("live_status_live_room_list_id", liveRoomInfoData.id)
            intent.putExtra("live_status_room_id", liveRoomInfoData.live_id)
            intent.putExtra("live_extra_notification", bean)
            // From Android O on, a service started from this context must be started as a
            // foreground service; older versions use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }

            mActivity.getLiveRoomPresenter().updateStarCoin()
            // Chat order is fixed: a 60f spacer, the notice with its app_name placeholder replaced
            // by the configured app name (falling back to a default LiveConfig), then the welcome
            // item for viewers only.
            onMessage(SpaceItem(60f))
            onMessage(LiveRoomChatNoticeBinder.Item(LiveSdk.application.resources.getString(R.string.xz_live_notice_content).replace("app_name", (LiveSdk.config ?: LiveConfig()).appName)))
            // The initial seat data goes through the same path as live voice updates, so the queue
            // list and mic buttons are set before the first push arrives.
            liveRoomInfoData.seat_data?.let {
                onVoiceData(it)
            }
            // A false isFirstMessage means a viewer: share and user bottom bar shown, anchor bar
            // and real-count text hidden; the else branch is the exact inverse for the anchor.
            if (!presenter.isFirstMessage) {
                onMessage(LiveRoomChatWelcomeBinder.Item(liveRoomInfoData))
                mActivity.findViewById<LinearLayout>(R.id.vLlShareLive).visibility = View.VISIBLE
                mActivity.findViewById<LinearLayout>(R.id.vLlBottomUser).visibility = View.VISIBLE
                mActivity.findViewById<LinearLayout>(R.id.vllBottomAnchor).visibility = View.GONE
                mActivity.findViewById<TextView>(R.id.vTvTeacherRealCount).visibility = View.GONE
            } else {
                mActivity.findViewById<LinearLayout>(R.id.vLlShareLive).visibility = View.GONE
                mActivity.findViewById<LinearLayout>(R.id.vLlBottomUser).visibility = View.GONE
                mActivity.findViewById<LinearLayout>(R.id.vllBottomAnchor).visibility = View.VISIBLE
                mActivity.findViewById<TextView>(R.id.vTvTeacherRealCount).visibility = View.VISIBLE
            }
            liveRoomInfoData.host_info?.let { hostInfo ->
                mActivity.findViewById<ImageView>(R.id.vIvTeacherIcon)?.let {
                    val options = RequestOptions()
                    options.dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE) //设置硬盘缓存模式
                    options.circleCrop()
                    options.placeholder(R.drawable.xz_live_shape_circle_default_photo)
                    options.error(R.drawable.xz_live_shape_circle_default_photo)
                    Glide.with(mActivity).load(hostInfo.avatar).apply(options).into(it)
                }
                mActivity.findViewById<ImageView>(R.id.vIvShareIcon)?.let {
                    val options = RequestOptions()
                    options.dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE) //设置硬盘缓存模式
                    options.circleCrop()
                    options.placeholder(R.drawable.xz_live_shape_circle_default_photo)
                    options.error(R.drawable.xz_live_shape_circle_default_photo)
                    Glide.with(mActivity).load(hostInfo.avatar).apply(options).into(it)
                }
                mActivity.findViewById<TextView>(R.id.vTvTeacherName).text = hostInfo.nickname
                // The follow button shows only while the viewer does not yet follow the host.
                mActivity.findViewById<TextView>(R.id.vTvTeacherCare).visibility = if (!hostInfo.is_follow) View.VISIBLE else View.GONE
            }
            // Only quiet_mode "on" shows the mute icon, and only "off" selects the voice-on
            // drawable; null or any other value gives a hidden mute icon with the voice-off
            // drawable.
            setConnected(liveRoomInfoData.quiet_mode == "on")
            mActivity.findViewById<ImageView>(R.id.vIvBottomAnchorVoice).setImageResource(if (liveRoomInfoData.quiet_mode == "off") R.drawable.xz_live_bottom_voice else R.drawable.xz_live_bottom_voice_off)

            mActivity.findViewById<ImageView>(R.id.vLiveIvBg)?.let {
                val options = RequestOptions()
                options.dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE) //设置硬盘缓存模式
                options.placeholder(R.drawable.xz_live_room_bg)
                options.error(R.drawable.xz_live_room_bg)
                Glide.with(mActivity).load(liveRoomInfoData.background).apply(options).into(it)
            }
        }
    }

    override fun getRoomInfo(): LiveRoomInfoData? {
        return mActivity.getLiveRoomPresenter().liveRoomInfo
    }


    override fun onProgress(progress: Double) {
    }


    override fun onUserInfo(liveApiCustomMessageUserInfo: LiveApiCustomMessageUserInfo) {
        mActivity.getLiveRoomPresenter().showApplyConnectVoiceDialog(liveApiCustomMessageUserInfo.avatar, liveApiCustomMessageUserInfo.nickname, liveApiCustomMessageUserInfo.user_id)
    }

    override fun onVoiceData(liveRoomVoiceData: LiveRoomVoiceData) {
        // Locks on this listener so two voice updates cannot interleave the clear and addAll on
        // the shared voiceSequenceList.
        synchronized(this) {
            mActivity.voiceSequenceList.clear()
            mActivity.voiceSequenceList.addAll(liveRoomVoiceData.list)


            // The count text and the adapter both read the activity list after it has been
            // replaced, so they show the same size.
            mActivity.findViewById<TextView>(R.id.vTvVoiceSequenceNum).text = LiveSdk.application.getString(R.string.xz_live_format_people_voice, mActivity.voiceSequenceList.size)
            (mActivity.findViewById<RecyclerView>(R.id.vRvVoiceSequence).adapter as? LiveVoiceAdapter)?.setData(mActivity.voiceSequenceList)
            // getMikeState reduces the raw seat list to one status code, and updateVoiceState
            // turns that code into button visibility.
            updateVoiceState(mActivity.getLiveRoomPresenter().getMikeState(liveRoomVoiceData.list))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onStatusChanged(status: Int) {
        // The hot value is the virtual count plus five times the status value, and it is skipped
        // when virtual_num is null or not a number.
        mActivity.getLiveRoomPresenter().liveRoomInfo?.let {
            it.virtual_num?.toLongOrNull()?.let { num ->
                mActivity.findViewById<TextView>(R.id.vTvTeacherHot).text =
                    (num + status + status * 4).let { hot ->
                        if (hot > 10000) {
                            // Above 10000 the value is rounded to hundreds and shown with two
                            // decimals and a "w" suffix; for example 9000 + 5 × 300 = 10500 gives
                            // rint(105.0) = 105, shown as "1.05w", while exactly 10000 stays
                            // "10000".
                            val hundreds = Math.rint(hot / 100.0).toLong()
                            "${hundreds / 100}.${(hundreds % 100).toString().padStart(2, '0')}w"
                        } else {
                            "$hot"
                        }
                    }
            }
        }
        // The real count uses the same rule on the raw status alone, followed by the localized
        // people suffix; 12345 becomes rint(123.45) = 123, shown as "1.23w".
        mActivity.findViewById<TextView>(R.id.vTvTeacherRealCount).text = "${status.toLong().let { count ->
            if (count > 10000) {
                val hundreds = Math.rint(count / 100.0).toLong()
                "${hundreds / 100}.${(hundreds % 100).toString().padStart(2, '0')}w"
            } else {
                "$count"
            }
        }}${LiveSdk.application.resources.getString(R.string.xz_live_people)}"
    }


    override fun onTipMessage(surplusTime: String) {
        // Nothing appears when the presenter has no activity; confirming the tip opens the
        // not-enough-money dialog with the same remaining time.
        mActivity.getLiveRoomPresenter().let { presenter ->
            presenter.activity?.let {
                val tipDialog = NormalTipDialog(
                    it,
                    LiveSdk.application.resources.getString(R.string.xz_live_tip),
                    LiveSdk.application.getString(R.string.xz_live_tip_no_money, surplusTime),
                    true,
                    { presenter.showNoEnoughMoneyDialog(surplusTime) },
                    LiveSdk.application.resources.getString(R.string.xz_live_recharge_now)
                )
                tipDialog.show()
            }
        }
    }

    override fun onWarning(url: String) {
        mActivity.getLiveCorePresenter().let {
            // Sends a custom message of type 5 carrying the URL in astrolabePhotoUrl, passing true
            // where the other senders pass isFirstMessage.
            it.sendAppCustomMessage(LiveAppCustomMessageBean(5).also { bean ->
                bean.astrolabePhotoUrl = url
            }, true, SendAstrolabeMessageCallback(it))
        }
    }

    /**
     * The loading state is cleared and the raw message toasted before the blocking dialog, so a
     * null msg still leads to the retry/exit choice.
     */
    override fun onError(code: Int, msg: String?) {
        mActivity.dismissLoading()
        mActivity.showToast(msg)

        mActivity.getLiveRoomPresenter().let { presenter ->
            val roomId = mActivity.roomId
            presenter.activity?.let {
                ConfirmDialog(
                    it,
                    LiveSdk.application.resources.getString(R.string.xz_live_go_to_room_error),
                    false,
                    { isRetry ->
                        // Retry reloads the same room; exit finishes the screen.
                        if (isRetry) {
                            presenter.doUILaunch { presenter.requestLiveRoomData(roomId) }
                        } else {
                            it.finish()
                        }
                    },
                    LiveSdk.application.resources.getString(R.string.xz_live_retry),
                    LiveSdk.application.resources.getString(R.string.xz_live_exit),
                    false
                ).show()
            }
        }
    }

    override fun onDisconnect() {
        // Keeps the screen on for as long as the window holds the flag, and reveals the love view.
        mActivity.findViewById<LiveLoveView>(R.id.vLoveView).visibility = View.VISIBLE
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The stored announcement is routed through onToast, which writes it back into
        // liveRoomInfo and shows the popup only to viewers.
        mActivity.getLiveRoomPresenter().liveRoomInfo?.announcement?.let { onToast(it) }
        // The recommend-follow dialog is launched on the UI scope only when both the activity and
        // the host info exist.
        mActivity.getLiveRoomPresenter().let { presenter ->
            presenter.activity?.let { activity ->
                presenter.liveRoomInfo?.host_info?.let { userInfo ->
                    presenter.doUILaunch { presenter.showRecommendCareDialogDelayed(userInfo, activity) }
                }
            }
        }
        // The free-voice tip is shown only to viewers, anchored to the go-on-mic button.
        if (!mActivity.getLiveRoomPresenter().isAnchor) {
            mActivity.getLiveRoomPresenter().showTipFree(false, mActivity.findViewById(R.id.vIvBottomVoiceGo))
        }
    }

    override fun onMessage(any: Any) {
        // Appends to the shared message list and notifies the adapter at its count minus one, the
        // position of the new last item.
        mActivity.messageList.add(any)
        mActivity.msgAdapter.notifyItemInserted(mActivity.msgAdapter.itemCount - 1)
        val visibleItemCount = (mActivity.findViewById<HookActionUpRecyclerView>(R.id.vRvMsg).layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
        visibleItemCount?.let {
            // Auto-scroll happens only while the recorded maxVisibleItemPosition is fewer than 6
            // rows ahead of the last visible row; when the layout manager is not linear, no scroll
            // is attempted.
            if (mActivity.maxVisibleItemPosition - it < 6) {
                mActivity.findViewById<HookActionUpRecyclerView>(R.id.vRvMsg).scrollToPosition(mActivity.messageList.size - 1)
            }
        }
        // The tip receives how many items lie past maxVisibleItemPosition; with 20 messages and a
        // maximum of 15 it receives 4.
        mActivity.showNewMessageTip(mActivity.messageList.size - 1 - mActivity.maxVisibleItemPosition)
    }

    override fun onReconnect() {
        mActivity.getLiveCorePresenter().let {
            // Sends a type 4 custom message with the isFirstMessage flag and the share callback.
            it.sendAppCustomMessage(LiveAppCustomMessageBean(4), it.isFirstMessage, SendShareMessageCallback(it))
        }
    }

    override fun dismiss() {
    }

    override fun onCancelMute() {
    }

    override fun onNotice(nickName: String) {
        mActivity.findViewById<TextView>(R.id.vTvGoLiveName)?.text = nickName
        // Both the name and the banner lookups are null-safe, so a layout without the banner skips
        // the animation.
        mActivity.findViewById<LinearLayout>(R.id.vLlGoLive)?.let { view ->
            val anim = ValueAnimator.ofInt(0, 1)
            // The ValueAnimator only drives time from 0 to 1 over 3000 ms; SlideFadeAnimator moves
            // and fades the view using the width read now, which is 0 if the view has not been
            // laid out yet.
            anim.addUpdateListener(SlideFadeAnimator(0.2f, view.width.toFloat(), 0.8f, 0.2f, view, 3000))
            anim.duration = 3000
            anim.start()
        }
    }

    override fun onGiftReceived(liveGiftData: LiveGiftData) {
        mActivity.getLiveCorePresenter().let {
            // Forwards a received gift as a type 7 custom message with an empty string and the
            // gift data.
            it.sendAppCustomMessage(LiveAppCustomMessageBean(7, "", liveGiftData), it.isFirstMessage, SendGiftMessageCallback(it))
        }
    }

    override fun onResume() {
        // Marks the core presenter as minimized before finishing the activity, so the session is
        // not treated as a full exit.
        mActivity.getLiveCorePresenter().isMinimized = true
        mActivity.finish()
    }

    fun updateVoiceState(status: Int) {
        // voiceStatus is stored before the view changes because onRetry, called at the end, reads
        // it to decide the free-voice badge.
        mActivity.getLiveRoomPresenter().voiceStatus = status
        // Status 0 shows the go-on-mic button, 1 hides both controls, 2 shows the leave-mic text,
        // and -1 and -2 touch only that text and leave the go-on-mic button as it was; any other
        // code changes no view.
        when (status) {
            0 -> {
                mActivity.findViewById<ImageView>(R.id.vIvBottomVoiceGo).visibility = View.VISIBLE
                mActivity.findViewById<TextView>(R.id.vTvVoiceDown).visibility = View.GONE
            }
            1 -> {
                mActivity.findViewById<ImageView>(R.id.vIvBottomVoiceGo).visibility = View.GONE
                mActivity.findViewById<TextView>(R.id.vTvVoiceDown).visibility = View.GONE
            }
            2 -> {
                mActivity.findViewById<ImageView>(R.id.vIvBottomVoiceGo).visibility = View.GONE
                mActivity.findViewById<TextView>(R.id.vTvVoiceDown).visibility = View.VISIBLE
                mActivity.findViewById<TextView>(R.id.vTvVoiceDown).text = LiveSdk.application.resources.getString(R.string.xz_live_voice_down)
            }
            -1 -> {
                mActivity.findViewById<TextView>(R.id.vTvVoiceDown).visibility = View.GONE
            }
            -2 -> {
                mActivity.findViewById<TextView>(R.id.vTvVoiceDown).visibility = View.VISIBLE
                mActivity.findViewById<TextView>(R.id.vTvVoiceDown).text = LiveSdk.application.resources.getString(R.string.xz_live_voice_down)
            }
            else -> {
            }
        }
        onRetry()
    }

    override fun setShowing(showing: Boolean) {
        // Only the anchor can toggle; showing maps to quiet_mode "off", a hidden mute icon and the
        // voice-on drawable, which matches how onRoomInfo reads quiet_mode.
        if (mActivity.getLiveRoomPresenter().isAnchor) {
            mActivity.getLiveRoomPresenter().liveRoomInfo?.let {
                it.quiet_mode = if (showing) "off" else "on"
            }
            setConnected(!showing)
            mActivity.findViewById<ImageView>(R.id.vIvBottomAnchorVoice).setImageResource(if (showing) R.drawable.xz_live_bottom_voice else R.drawable.xz_live_bottom_voice_off)
        }
    }

    override fun setConnected(isConnected: Boolean) {
        // The mute icon is visible exactly when the argument is true.
        mActivity.findViewById<ImageView>(R.id.vIvMute).visibility = if (isConnected) View.VISIBLE else View.GONE
    }

    override fun onToast(text: String?) {
        // A null text is ignored entirely; otherwise the announcement is stored for every role,
        // but only viewers see the popup.
        if (text != null) {
            mActivity.getLiveRoomPresenter().liveRoomInfo?.announcement = text
            if (!mActivity.getLiveRoomPresenter().isAnchor) {
                mActivity.getLiveRoomPresenter().let {
                    // The popup is anchored to the notice icon and receives true and 1000 as its
                    // last two arguments.
                    it.showNoticePopupWindow(text, mActivity.findViewById(R.id.vIvNotice), true, 1000)
                }
            }
        }
    }

    override fun onAuthResult(success: Boolean, showMsg: String) {
        mActivity.findViewById<TextView>(R.id.vTvVoiceCount).let {
            it.text = showMsg
            // The text is set even on failure; it is simply hidden then.
            it.visibility = if (success) View.VISIBLE else View.GONE
        }
    }

    override fun onUrlChanged(url: String?) {
        mActivity.showLoading(url)
    }

    override fun onRefresh() {
        // Opens the end screen with the room's list id (null if room info is missing) and the
        // anchor flag, then closes this room.
        LiveEndActivity.start(mActivity, mActivity.getLiveRoomPresenter().liveRoomInfo?.id, mActivity.getLiveRoomPresenter().isAnchor)
        mActivity.finish()
    }

    override fun onCustomMessage(code: Int, data: LiveApiCustomMessageUnderData?, message: String) {
        mActivity.getLiveRoomPresenter().also { presenter ->
            presenter.liveRoomView?.onRetry()
            presenter.updateStarCoin()
            when (code) {
                // Codes 8 and 11 handle a finished mic session; with data, is_deduction picks the
                // dialog, and without data a non-empty finish string is toasted.
                8, 11 -> {
                    if (data != null) {
                        when (data.is_deduction) {
                            0 -> {
                                presenter.activity?.let { activity ->
                                    if (!(presenter.liveRoomView?.isPlaying() ?: true)) {
                                        NormalTipDialog(activity, LiveSdk.application.resources.getString(R.string.xz_live_tip_test_voice), "", false, TestVoiceDialogDismiss, LiveSdk.application.resources.getString(R.string.xz_live_i_know)).show()
                                    }
                                }
                            }
                            1 -> {
                                presenter.activity?.let { activity ->
                                    if (!(presenter.liveRoomView?.isPlaying() ?: true)) {
                                        NormalTipDialog(activity, LiveSdk.application.resources.getString(R.string.xz_live_tip_free_voice), "", false, TestVoiceDialogDismiss, LiveSdk.application.resources.getString(R.string.xz_live_i_know)).show()
                                    }
                                }
                            }
                            2 -> {
                                presenter.activity?.let { activity ->
                                    if (!(presenter.liveRoomView?.isPlaying() ?: true)) {
                                        // The summary shows the formatted mic duration, where a
                                        // non-numeric real_mike_duration counts as 0, plus the
                                        // charge amount; confirming opens the end-voice evaluation
                                        // dialog.
                                        NormalTipDialog(activity, "", activity.getString(
                                            R.string.xz_live_format_end_voice_data,
                                            TimeFormatUtils.INSTANCE.formatDuration(data.real_mike_duration.toLongOrNull() ?: 0L),
                                            data.charge_amount
                                        ), true, { presenter.showEndVoiceDialog(activity, data) }, LiveSdk.application.resources.getString(R.string.xz_live_evaluate_now)).show()
                                    }
                                }
                            }
                        }
                    } else {
                        val finishTip = LiveSdk.application.resources.getString(R.string.xz_live_connect_voice_finish)
                        if (finishTip.isNotEmpty()) {
                            Toast.makeText(LiveSdk.application, finishTip, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Code 17 shows the no-money end dialog only when data is present, with actions
                // for evaluating and recharging.
                17 -> {
                    data?.let { voiceData ->
                        presenter.activity?.let { activity ->
                            if (!(presenter.liveRoomView?.isPlaying() ?: true)) {
                                PowerDialog(activity, activity.getString(R.string.xz_live_end_voice_for_no_money), activity.getString(
                                    R.string.xz_live_format_end_voice_data,
                                    TimeFormatUtils.INSTANCE.formatDuration(voiceData.real_mike_duration.toLongOrNull() ?: 0L),
                                    voiceData.charge_amount
                                ), SystemDownVoiceDialogAction(activity, presenter, voiceData), true, activity.getString(R.string.xz_live_evaluate_now), activity.getString(R.string.xz_live_recharge_now), true, true).show()

                            }

                        }
                    }
                }
                19 -> {
                    // Code 19 toasts the server message when it is not empty; any code not listed
                    // changes nothing beyond the refreshes above.
                    if (!message.isEmpty()) {
                        Toast.makeText(LiveSdk.application, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onEvent(url: String) {
        mActivity.getLiveCorePresenter().let {
            // Sends a type 8 custom message with the URL in horoscopePhotoUrl, passing true where
            // the other senders pass isFirstMessage.
            it.sendAppCustomMessage(LiveAppCustomMessageBean(8).also { bean ->
                bean.horoscopePhotoUrl = url
            }, true, SendHoroscopeMessageCallback(it))
        }
    }

    override fun onStop() {
        mActivity.getLiveCorePresenter().let {
            // Sends a type 3 custom message with the isFirstMessage flag and the like callback.
            it.sendAppCustomMessage(LiveAppCustomMessageBean(3), it.isFirstMessage, SendLikeMessageCallback(it))
        }
    }

    override fun isPlaying(): Boolean {
        // Returns the activity's pause flag, which the dialog checks in onCustomMessage negate.
        return mActivity.isPaused
    }

    override fun onGiftSent(sender: String?, senderAvatar: String?, liveGiftData: LiveGiftData) {
        val url = liveGiftData.animation_url
        mActivity.findViewById<SVGAImageView>(R.id.vSVGAGift).let {
            // Any exception from setting up the parser or from building a URL out of animation_url
            // is printed and swallowed, so the avatar, icon and text banner below still show.
            try {
                SVGAParser.shareParser().init(mActivity)
                SVGAParser.shareParser().decodeFromURL(URL(url), SvgaLoadCallback(url, it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val sView = mActivity.findViewById<ImageView>(R.id.vIvGiftIcon)
        sView?.let {
            val options = RequestOptions()
            options.dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE) //设置硬盘缓存模式
            options.circleCrop()
            options.placeholder(R.drawable.xz_live_shape_circle_default_photo)
            options.error(R.drawable.xz_live_shape_circle_default_photo)
            Glide.with(mActivity).load(senderAvatar).apply(options).into(it)
        }
        val gView = mActivity.findViewById<ImageView>(R.id.vIvGiftContent)
        gView?.let {
            val options = RequestOptions()
            options.dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE) //设置硬盘缓存模式
            // The gift icon uses a transparent placeholder and error image, while the avatar uses
            // the round default photo.
            options.placeholder(R.color.transparent)
            options.error(R.color.transparent)
            Glide.with(mActivity).load(liveGiftData.icon).apply(options).into(it)
        }

        mActivity.findViewById<TextView>(R.id.vTvGiftName).text = sender
        mActivity.findViewById<TextView>(R.id.vTvGiftContent).text = StringBuilder().append(LiveSdk.application.resources.getString(R.string.xz_live_songle)).append(liveGiftData.gift_name).toString()
        // Same slide-and-fade as onNotice but over 2000 ms.
        mActivity.findViewById<LinearLayout>(R.id.vLlGift)?.let { view ->
            val anim = ValueAnimator.ofInt(0, 1)
            anim.addUpdateListener(SlideFadeAnimator(0.2f, view.width.toFloat(), 0.8f, 0.2f, view, 2000))
            anim.duration = 2000
            anim.start()
        }
    }

    override fun setMuted(muted: Boolean) {
        // Only viewers use this: the follow button shows while not muted, and a muted result also
        // sends a type 2 custom message; the anchor's follow button stays hidden.
        if (!mActivity.getLiveCorePresenter().isFirstMessage) {
            mActivity.findViewById<TextView>(R.id.vTvTeacherCare).visibility = if (!muted) View.VISIBLE else View.GONE
            if (muted) {
                mActivity.getLiveCorePresenter().let {
                    it.sendAppCustomMessage(LiveAppCustomMessageBean(2), it.isFirstMessage, SendCareMessageCallback(it))
                }
            }
        } else {
            mActivity.findViewById<TextView>(R.id.vTvTeacherCare).visibility = View.GONE
        }
    }

    override fun onFinish() {
        // The anchor starts pushing their microphone only when quiet_mode is "off", using the
        // room's stream alias.
        if (mActivity.getLiveRoomPresenter().isAnchor) {
            if (mActivity.getLiveRoomPresenter().liveRoomInfo?.quiet_mode == "off") {
                mActivity.getLiveCorePresenter().initLiveGoMicrophone(mActivity.getLiveRoomPresenter().liveRoomInfo?.stream_alias)
            }
        } else {
            val presenter = mActivity.getLiveRoomPresenter()
            // A viewer pushes only when the mike state from the seat list is 2, the first seat
            // belongs to the logged-in user, and that seat has a stream alias.
            if (presenter.getMikeState(mActivity.getLiveRoomPresenter().liveRoomInfo?.seat_data?.list) == 2) {
                mActivity.getLiveRoomPresenter().liveRoomInfo?.seat_data?.list?.let { list ->
                    // Only the current user, when first on the mic, pushes their own stream
                    if (list.isNotEmpty() && list[0].user_id == LoginMsgHandler.getMsgHandler().userId && list[0].stream_alias.isNotEmpty()) {
                        mActivity.getLiveCorePresenter().initLiveGoMicrophone(list[0].stream_alias)
                    }
                }
            }
        }
    }

    override fun onTitle(msg: String) {
        // Fills the input, puts the cursor at the end of the new text, then runs vTvBottomMsg's
        // click handler as if the user had tapped it.
        mActivity.findViewById<EditText>(R.id.vEtInput)?.setText(msg)
        mActivity.findViewById<EditText>(R.id.vEtInput).setSelection(mActivity.findViewById<EditText>(R.id.vEtInput).text.toString().length)
        mActivity.findViewById<TextView>(R.id.vTvBottomMsg).performClick()
    }

}
