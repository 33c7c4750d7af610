/*
 * Drives a live room screen: it keeps the room data, the viewer's role and the mic state, and
 * turns taps into dialogs and network requests whose results go back to the screen through
 * liveRoomView. Requests start in doUILaunch coroutines. The HTTP exchanges are wrapped in
 * suspendCoroutine blocks that resume with a CoroutineResultBean holding either the parsed data or
 * a message and code. Most entry points first check activity and return quietly without it, and
 * many also need liveRoomInfo, so both must be in place before dialogs that show room data can
 * appear. Dialog buttons are handled by separate action classes that are handed this presenter,
 * and isAnchor switches between host and audience behaviour.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import kotlinx.coroutines.launch
import app.support2.AppHelpers
import net.http.client.call.Response2
import net.http.util.ErrorParser
import pay.order.OrderApi
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLiveCoroutineScopeExt
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.BaziPaipanBean
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean
import omg.xingzuo.liba_live.bean.LiveRoomInfoData
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData
import omg.xingzuo.liba_live.bean.LiveRoomUserData
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.support.AnalyticsHelper
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.login.LoginMsgHandler
import com.lzy.okgo.OkGo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import live.sdk.LiveConfig
import live.dialog.ConfirmDialog
import live.dialog.RoomUserDialog
import live.dialog.NormalTipDialog
import live.dialog.StartConnectDialog
import live.dialog.UserDialog
import live.dialog.VoiceDialog
import app.live.pay.ClickActionListener
import omg.xingzuo.liba_live.ui.dialog.LiveInputInfoDialog
import app.live.pay.DateFormats
import app.live.pay.DateTextUtils
import app.live.pay.IngotsCallback
import app.live.pay.TimeFormatUtils
import app.live.listener.LiveRoomListener
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveGiftData
import omg.xingzuo.liba_live.bean.LiveRecordBean
import omg.xingzuo.liba_live.bean.LiveRoomVoiceSituser
import omg.xingzuo.liba_live.bean.LiveUserCareBean
import omg.xingzuo.liba_live.bean.LiveUserIngotsBean
import omg.xingzuo.liba_live.ui.dialog.LiveAnchorDialog
import omg.xingzuo.liba_live.ui.dialog.LiveGiftDialog
import omg.xingzuo.liba_live.ui.dialog.LiveRechargeDialog
import omg.xingzuo.liba_live.ui.dialog.LiveRechargeInputDialog
import omg.xingzuo.liba_live.ui.dialog.LiveShareDialog


/**
 * liveRoomInfo, liveRoomView and isAnchor are public and never assigned in this class, so the
 * owner must set them; while liveRoomInfo is null most dialog and request methods do nothing or
 * report the general error.
 */
class LiveRoomLivePresenter : BaseLivePresenter() {


    var giftList: MutableList<LiveGiftData>? = null
    /**
     * Current room data; updateStarCoin writes starCoinCount into it and requestLiveUserFollow
     * flips host_info.is_follow, while every other method only reads it.
     */
    var liveRoomInfo: LiveRoomInfoData? = null
    /**
     * Receives loading, progress, mute and playing calls; each call is null-safe, so with no
     * listener results are silently dropped.
     */
    var liveRoomView: LiveRoomListener? = null
    /**
     * Built the first time showTipFree needs it and reused after that; it is closed by
     * showTipFree(true) or by its own close icon.
     */
    var freeVoicePopup: PopupWindow? = null
    /**
     * True for the room's host; it decides the sign of getMikeState's code, whether
     * showAnchorDialog and onVoiceItemClick respond, and which share text is built.
     */
    var isAnchor: Boolean = false
    var lastActionTime = 0L
    /**
     * While this is 1 or 2, showTipFree will not show the free-time popup; this class only reads
     * it.
     */
    var voiceStatus = 0
    /** Whether the room's chat input is open (the room screen sets it when it shows the input). */
    var isInputShowing = false

    fun changeInputState(isShow: Boolean) {
        isInputShowing = isShow
    }


    /**
     * Fetches the user's ingot balance, stores base plus gifted coins as
     * liveRoomInfo.starCoinCount and reports the total through onProgress, or shows the
     * fetch-failed toast when the callback gets null. Without activity it returns before sending,
     * because the order headers need a context. The HMAC headers sign host, GET and the path, so
     * the path in the URL and the signed path must stay identical.
     */
    fun updateStarCoin() {
        val context = activity ?: return
        (OkGo.get<LiveUserIngotsBean>("${LiveUrls.apiUrl}/order_app/ingots")
            .headers(HttpHeaderProvider.instance.buildCommonHeaders())
            .headers(HttpHeaderProvider.instance.buildAuthHeaders())
            .headers(OrderApi.buildCommonHeaders(context))
            .headers(
                OrderApi.buildHmacHeaders(
                    LiveUrls.apiHost,
                    "GET",
                    "/order_app/ingots"
                )
            )
            .params("user_id", LoginMsgHandler.getMsgHandler().userId))
            .execute(IngotsCallback { data ->
                if (data != null) {
                    // Each part is parsed on its own and an unparsable part counts as 0; for
                    // example, base "12.5" and gift "abc" give 12.5.
                    liveRoomInfo?.apply {
                        starCoinCount = (data.coinBaseNum.toDoubleOrNull() ?: 0.toDouble()) +
                                (data.coinGivingNum.toDoubleOrNull() ?: 0.toDouble())
                    }
                    // The value is read back from liveRoomInfo, so with no room data nothing is
                    // reported even though the balance arrived.
                    liveRoomInfo?.starCoinCount?.let {
                        liveRoomView?.onProgress(it)
                    }
                } else {
                    // The toast is skipped when the string resource is empty.
                    LiveSdk.application.resources.getString(R.string.xz_live_get_star_coin_fail)
                        .takeIf { it.isNotEmpty() }?.apply {
                            Toast.makeText(LiveSdk.application, this, Toast.LENGTH_SHORT).show()
                        }
                }
            })
    }

    /**
     * Any result other than RESULT_OK is ignored. Request 100 asks for a constellation reading and
     * 101 for a bazi chart, both built from the LiveRecordBean returned under "live_record_data".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            100 -> {
                // A missing extra, or one of another type, becomes null, and the result is dropped
                // before loading is shown.
                val bean = data?.getSerializableExtra("live_record_data") as? LiveRecordBean
                if (bean != null) {
                    liveRoomView?.onShowLoading()
                    val name = bean.name
                    val gender = bean.gender
                    val province = bean.province
                    val city = bean.city
                    val region = bean.region
                    // The record's birthday is in seconds, as in request 101 below, which uses a
                    // different pattern.
                    val birthday = DateTextUtils.INSTANCE.formatTimestamp(bean.birthday * 1000, "yyyyMMddHHmm")
                    doUILaunch {
                        requestConstellation(
                            gender, province, city, region, birthday,
                            name, ConstellationResultLambda(this@LiveRoomLivePresenter)
                        )
                    }
                }

            }
            101 -> {
                val bean = data?.getSerializableExtra("live_record_data") as? LiveRecordBean
                // Unlike request 100, this branch also needs activity, because BaziResultLambda is
                // given the context.
                if (bean != null && activity != null) {
                    liveRoomView?.onShowLoading()
                    val name = bean.name
                    val gender = bean.gender
                    val province = bean.province
                    val city = bean.city
                    val region = bean.region
                    val birthday =
                        DateTextUtils.INSTANCE.formatTimestamp(bean.birthday * 1000, "yyyy-MM-dd HH")
                    val context = activity!!
                    // This resolves to the overload with a two-argument callback, because the
                    // lambda takes a chart and a message.
                    requestBazi(
                        gender, province, city, region, birthday,
                        name
                    ) { bazi: BaziPaipanBean?, msg: String? ->
                        // A chart goes on to the screenshot and upload (BaziResultLambda); a failure
                        // only ends the loading.
                        if (bazi != null) {
                            // Inside this lambda, this is the presenter, so BaziResultLambda gets
                            // the context, the record and the presenter.
                            BaziResultLambda(context, bean, this).invoke(bazi, msg)
                        } else {
                            liveRoomView?.onHideLoading()
                        }
                    }
                }

            }
        }
    }

    fun requestBazi(
        gender: String, province: String, city: String, region: String,
        birthday: String, name: String, callback: () -> Unit
    ) {
        doUILaunch {
        }
    }

    private fun requestConstellation(
        gender: String,
        province: String,
        city: String,
        region: String,
        birthday: String,
        name: String,
        callback: () -> Unit
    ) {
        doUILaunch {
        }
    }


    /**
     * Maps the seat list to one mic state code. For the anchor it returns -2 when any seat has
     * mike_type "1" and -1 otherwise. For anyone else it returns 2 when their own seat has
     * mike_type "1", 1 when their seat has another type, and 0 when they have no seat or the list
     * is null. For example, an audience user whose seat type is "0" gets 1.
     */
    fun getMikeState(sitUserData: List<LiveRoomVoiceSituser>?): Int {
        if (isAnchor) {
            return if (sitUserData?.any { it.mike_type == "1" } == true) {
                -2
            } else {
                -1
            }
        } else {
            // Only the first seat whose user_id matches the logged-in user counts.
            return (sitUserData?.firstOrNull { it.user_id == LoginMsgHandler.getMsgHandler().userId })?.let { VoiceData ->
                if (VoiceData.mike_type == "1") {
                    2
                } else {
                    1
                }
            } ?: 0
        }
    }

    /**
     * For the audience only: opens the host card with follow state, nickname, avatar and
     * constellation. It returns early when there is no activity or the viewer is the anchor, and
     * shows nothing when the room or host info is missing.
     */
    fun showAnchorDialog() {
        val context = activity
        if (context == null || isAnchor)
            return
        // The event is logged before the room data checks, so a tap counts even when no card
        // opens.
        AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Picture_Click", "all")
        liveRoomInfo?.run {
            host_info?.apply {
                val isFollow = this.is_follow
                val nickName = this.nickname
                val avatarUrl = this.avatar
                // Read again through the field, with an empty string when it is null.
                val constellation: String = liveRoomInfo?.constellation ?: ""
                LiveAnchorDialog(
                    context, false, isFollow,
                    nickName, avatarUrl, {
                    }, constellation
                ).show()
            }
        }
    }

    /**
     * The anchor edits the room notice; confirming sends it (EditNoticeLambda).
     */
    fun showEditNoticeDialog() {
        activity?.let { context ->
            LiveInputInfoDialog(context, EditNoticeLambda(this), liveRoomInfo?.announcement ?: "").show()
        }
    }

    /**
     * A user on the mic asks to leave it; confirming ends the connection (UserExitVoiceDialogLambda).
     */
    fun showUserExitVoiceDialog() {
        activity?.let { context ->
            ConfirmDialog(context, LiveSdk.application.getString(R.string.xz_live_tip_exit_voice), false,
                UserExitVoiceDialogLambda(this), "", "", true, 0x70).show()
        }
    }

    /**
     * The anchor closes the room; confirming sends the close request (CloseLiveLambda).
     */
    fun showCloseLiveDialog() {
        activity?.let { context ->
            ConfirmDialog(context, LiveSdk.application.getString(R.string.xz_live_tip_close_live), false,
                CloseLiveLambda(context, this), "", "", true, 0x70).show()
        }
    }

    /**
     * The anchor's prompt about a user on the mic, showing their avatar, the formatted name and
     * the voice-down and close buttons; ShowAnchorExitVoiceListener gets the icon, name and id it
     * needs to act on the choice.
     */
    fun showAnchorExitVoiceDialog(iconUrl: String, name: String, userId: String) {

        activity?.let { context ->
            val content = LiveSdk.application.getString(
                R.string.xz_live_format_go_voice,
                name
            )
            val canal = LiveSdk.application.resources.getString(R.string.xz_live_voice_down)
            val close = LiveSdk.application.resources.getString(R.string.xz_live_close)
            UserDialog(
                context,
                iconUrl,
                content, false, ShowAnchorExitVoiceListener(this, iconUrl, name, userId),
                canal,
                close,
                true, true
            ).show()
        }
    }

    /**
     * Shows the user card at once with the known avatar and nickname, then starts the status
     * request; AnchorSeeUserDialogLambda receives that open dialog along with the user's details.
     */
    fun showAnchorSeeUserDialog(otherUserId: String, avatar: String, nickName: String) {
        activity?.apply {
            val dialog = RoomUserDialog(
                this,
                avatar,
                nickName,
                null, true, "", "", true, true, 504
            )
            dialog.show()
            // The label this@LiveRoomLivePresenter is needed because inside apply, this is the
            // activity.
            requestLiveUserStatus(otherUserId, AnchorSeeUserDialogLambda(dialog, this@LiveRoomLivePresenter, avatar, nickName, otherUserId))
        }
    }

    /**
     * Builds RequestLiveUserStatusBlock and invokes it at once inside the coroutine; the callback
     * receives the user data or a message.
     */
    private fun requestLiveUserStatus(
        otherUserId: String,
        callback: (LiveRoomUserData?, String?) -> Unit
    ) {
        doUILaunch {
            RequestLiveUserStatusBlock(this@LiveRoomLivePresenter, otherUserId, callback)()
        }
    }

    /**
     * Mutes (or unmutes) another user of the room; the outcome reaches callback once
     * (RequestLiveUserMuteBlock).
     */
    fun requestLiveUserMute(otherUserId: String, isMute: Boolean, callback: (Boolean, String?) -> Unit) {
        doUILaunch {
            RequestLiveUserMuteBlock(this@LiveRoomLivePresenter, otherUserId, isMute, callback)()
        }
    }

    /**
     * The anchor's prompt for a user asking to connect, with accept and ignore buttons;
     * ApplyConnectVoiceLambda gets that user's avatar, name and id.
     */
    fun showApplyConnectVoiceDialog(avatar: String, nickName: String, userId: String) {
        activity?.let { context ->
            // Only offered while a listener is attached and nothing is playing.
            if (liveRoomView?.isPlaying() != false) {
                return
            }
            val content = LiveSdk.application.getString(
                R.string.xz_live_format_connect_voice,
                nickName
            )
            val canal = LiveSdk.application.resources.getString(R.string.xz_live_accept_voice)
            val close = LiveSdk.application.resources.getString(R.string.xz_live_overlook)
            UserDialog(
                context,
                avatar,
                content, true,
                ApplyConnectVoiceLambda(this, avatar, nickName, userId),
                canal,
                close,
                true, false
            ).show()
        }
    }

    /**
     * Confirms cancelling a mic request, with wording chosen by whether coins are deducted.
     * CancelVoiceLambda gets the inverted flag: isDeductionCoin=false picks the free text and
     * passes true.
     */
    fun showCancelVoiceDialog(isDeductionCoin: Boolean, deductionCoin: String) {
        activity?.let { context ->
            val tip = LiveSdk.application.resources.getString(
                if (isDeductionCoin) {
                    R.string.xz_live_tip_cancel_go_voice
                } else {
                    R.string.xz_live_tip_cancel_go_voice_free
                }
            )
            ConfirmDialog(context, tip, false, CancelVoiceLambda(this, !isDeductionCoin, deductionCoin), "", "", true, 0x70).show()
        }
    }

    /**
     * Does nothing without activity; otherwise showNoticePopupWindowDelayed is called inside a
     * coroutine with bottomTime first, an argument order that differs from this method's.
     */
    fun showNoticePopupWindow(notice: String, view: View, isPraise: Boolean, bottomTime: Long) {
        activity?.apply {
            doUILaunch {
                showNoticePopupWindowDelayed(bottomTime, notice, view, isPraise)
            }
        }
    }

    /**
     * For paid voice, opens the amount-input recharge dialog preset to five times the host's mic
     * price, rounded up: price "2" gives 10, "2.1" gives ceil(10.5) = 11, and an unparsable price
     * gives 0. Otherwise it opens the plain recharge dialog, where status 0 refreshes the balance
     * and shows the success tip with the returned data.
     */
    fun showRechargeStarCoin(isPayVoice: Boolean) {
        activity?.let { context ->
            if (isPayVoice) {
                liveRoomInfo?.run {
                    val connectPrice =
                        Math.ceil(
                            (host_info.mike_price.toDoubleOrNull()
                                ?: 0.toDouble()) * 5
                        ).toInt()
                    LiveRechargeInputDialog(
                        context, connectPrice
                    ) { _, _ ->
                    }.show()
                }
            } else {
                (LiveRechargeDialog(context) { status, data ->
                    if (status == 0) {
                        updateStarCoin()
                        showRechargeSuccessDialog(data.toString())
                    }
                }).show()
            }
        }

    }

    /**
     * Formats the recharged amount into the success text and shows it with a see-balance button.
     */
    fun showRechargeSuccessDialog(coin: String) {
        activity?.let { context ->
            val content = LiveSdk.application.getString(
                R.string.xz_live_format_tip_recharge_star_coin_success,
                coin
            )
            val see = LiveSdk.application.resources.getString(R.string.xz_live_balance_see)
            NormalTipDialog(context, content, see, false, {}, "").show()
        }
    }

    /**
     * Needs activity and liveRoomInfo. The anchor shares a fixed text and the audience a text
     * formatted with the host's nickname. In both cases the literal "app_name" is replaced by the
     * configured app name, falling back to a default LiveConfig when LiveSdk.config is null, and a
     * null title becomes empty.
     */
    fun showShareDialog() {
        activity?.let { context ->
            liveRoomInfo?.apply {
                val shareQrcode = this.share_qrcode

                val content = if (isAnchor) {
                    LiveSdk.application.run {
                        resources.getString(R.string.xz_live_share_live_content)
                    }.replace("app_name", (LiveSdk.config ?: LiveConfig()).appName)

                } else {
                    LiveSdk.application.run {
                        getString(R.string.xz_live_format_live_content_user,
                            this@apply.host_info.nickname)
                    }.replace("app_name", (LiveSdk.config ?: LiveConfig()).appName)
                }
                LiveShareDialog(
                    context,
                    shareQrcode,
                    this.title ?: "", content, ShareDialogAction(context, this@LiveRoomLivePresenter)
                ).show()
            }
        }
    }


    /**
     * Closes the free-time popup first, then opens the start-connect dialog with the host
     * nickname, the room's start time, the mic price and a time tip.
     */
    fun showStartConnectVoiceDialog(time: String) {
        showTipFree(true, null)
        var voiceTime0: String
        activity?.let { context ->
            liveRoomInfo?.let { roomInfo ->
                val connectCount = roomInfo.host_info.nickname
                // real_start_time is in seconds; a missing or unparsable value becomes 0 and is
                // formatted as the epoch with DateFormats.dateFormat.
                val start_time: String = SimpleDateFormat(
                    DateFormats.dateFormat,
                    Locale.getDefault()
                ).format(
                    Date((liveRoomInfo?.real_start_time?.toLongOrNull() ?: 0L) * 1000L)
                )

                val depositPrice = roomInfo.host_info.mike_price
                // With free time left, the tip shows the remaining free time; otherwise it shows
                // the try_mike_deduction duration, so surplus_free_time 0 takes the second text.
                voiceTime0 = if (roomInfo.surplus_free_time > 0L) {
                    val time00 = TimeFormatUtils.INSTANCE.formatDuration(roomInfo.surplus_free_time)
                    LiveSdk.application.getString(R.string.xz_live_format_tip_start_connect_free, time00)
                } else {
                    val time00 = TimeFormatUtils.INSTANCE.formatDuration(liveRoomInfo?.try_mike_deduction ?: 0L)
                    LiveSdk.application.getString(R.string.xz_live_tip_start_connect, time00)
                }
                // Connecting checks the balance and the microphone, then asks for a seat
                // (StartConnectVoiceAction); time is the analytics key of the entry that opened it.
                val dialog = StartConnectDialog(
                    context, connectCount, start_time, depositPrice, voiceTime0,
                    StartConnectVoiceAction(roomInfo, context, this@LiveRoomLivePresenter, time)
                )
                dialog.show()
            }
        }
    }

    /**
     * Passing true only closes the popup. Passing false shows the free-time popup under view,
     * unless there is no activity, voiceStatus is 1 or 2, or no free time is left.
     */
    fun showTipFree(isShow: Boolean, view: View? = null) {
        if (isShow) {
            freeVoicePopup?.dismiss()
        } else {
            val context = activity ?: return
            if (voiceStatus == 1 || voiceStatus == 2) return
            if ((liveRoomInfo?.surplus_free_time ?: 0L) > 0L) {

                // Built once and reused; it is not focusable and ignores outside touches, so only
                // its close icon or showTipFree(true) closes it.
                if (freeVoicePopup == null) {
                    freeVoicePopup = PopupWindow(
                        LayoutInflater.from(context).inflate(
                            R.layout.xz_live_popup_free_voice, null
                        ),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                    freeVoicePopup?.isFocusable = false
                    freeVoicePopup?.isOutsideTouchable = false
                }
                freeVoicePopup?.contentView?.run {
                    this.findViewById<TextView?>(R.id.vTvFreeTime)?.apply {
                        // The text is refreshed on every show, so it tracks the current
                        // surplus_free_time.
                        val time0 = TimeFormatUtils.INSTANCE.formatDuration(liveRoomInfo?.surplus_free_time)
                        text =
                            LiveSdk.application.getString(R.string.xz_live_free_connect_voice, time0)
                    }
                    this.findViewById<View?>(R.id.vIvClose)?.setOnClickListener(ClickActionListener {
                        freeVoicePopup?.dismiss()
                    })
                }
                try {
                    // The vertical offset is -(70dp + 0.5) truncated to an int: density 2.0 gives
                    // -140, which lifts the popup up over the anchor view. An exception while
                    // showing is printed and swallowed, and the popup stays hidden.
                    freeVoicePopup?.showAsDropDown(
                        view, 0,
                        -(LiveSdk.application.resources.displayMetrics.density * 70 + 0.5f).toInt()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Passes the remaining free time and getMikeState's code to VoiceDialog. Each handler gets its
     * own mutable copy of the list, so changes made in one touch neither the caller's list nor the
     * other handler's.
     */
    fun showVoiceDialog(voiceList: List<LiveRoomVoiceSituser>) {
        activity?.let { context ->
            liveRoomInfo?.let {
                val surplusTime = it.surplus_free_time
                val status = getMikeState(voiceList)
                // The action button applies, cancels or tips by voiceStatus (VoiceDialogApplyAction);
                // a row click reaches onVoiceItemClick for the anchor (VoiceDialogItemClickLambda).
                val dialog = VoiceDialog(
                    context, surplusTime, status,
                    voiceList,
                    VoiceDialogApplyAction(surplusTime, context, this, voiceList.toMutableList()), null, 0
                )
                dialog.onItemClick = VoiceDialogItemClickLambda(dialog, context, this, voiceList.toMutableList())
                dialog.show()
            }
        }
    }

    /**
     * Only the anchor gets a response. Row 0 opens the exit prompt when its mike_type is "1" and
     * the connect-request prompt otherwise; any other row opens the user card. position must lie
     * inside voiceList, or the indexing throws.
     */
    fun onVoiceItemClick(voiceList: List<LiveRoomVoiceSituser>, position: Int) {
        if (position == 0) {
            if (isAnchor) {
                val mikeType = voiceList[position].mike_type
                if (mikeType == "1") {
                    showAnchorExitVoiceDialog(
                        voiceList[position].avatar, voiceList[position].nickname, voiceList[position].user_id
                    )

                } else {
                    showApplyConnectVoiceDialog(
                        voiceList[position].avatar, voiceList[position].nickname, voiceList[position].user_id
                    )
                }
            }
        } else {
            if (isAnchor) {
                showAnchorSeeUserDialog(
                    voiceList[position].user_id, voiceList[position].avatar, voiceList[position].nickname
                )
            }
        }
    }

    /**
     * Calls finishConnectVoiceLambda with the user id inside a coroutine; the callback gets the
     * voice data or a message.
     */
    fun requestFinishConnectVoice(userId: String, callback: (LiveRoomVoiceData?, String?) -> Unit) {
        doUILaunch {
            finishConnectVoiceLambda(userId, callback)
        }
    }

    /**
     * Sends a score and comment id for the mic application mikeApplyId; the callback gets the
     * outcome flag and a message.
     */
    fun requestLiveUserConnectComment(
        mikeApplyId: String, commentId: String, score: Int, callback: (Boolean, String?) -> Unit
    ) {
        doUILaunch {
            requestLiveUserConnectCommentSuspend(mikeApplyId, commentId, score, callback)
        }
    }

    /**
     * Toggles following of the host. Without room data it toasts the general error and stops;
     * otherwise loading surrounds the IO call. Code "200" sends the local broadcast
     * live_care_anchor_data_update, flips is_follow, passes the new value to setMuted and toasts
     * success. Any other code toasts the bean's msg, and a missing bean toasts the result's msg,
     * in each case only when non-empty.
     */
    fun requestLiveUserFollow() {
        doUILaunch {
            val liveRoomInfo1: LiveRoomInfoData
            (liveRoomInfo ?: let {
                LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                    .takeIf { it.isNotEmpty() }?.apply {
                        Toast.makeText(LiveSdk.application, this, Toast.LENGTH_SHORT).show()
                    }
                return@doUILaunch
            }).apply {
                liveRoomInfo1 = this
            }
            liveRoomView?.onShowLoading()
            val result = doIOAsyncAndAwait {
                requestLiveUserFollowData(liveRoomInfo1)
            }
            liveRoomView?.onHideLoading()
            val userCareBean = result.bean as LiveUserCareBean?
            if (userCareBean != null) {
                if (userCareBean.code == "200") {

                    val intent = Intent("live_care_anchor_data_update")
                    activity?.let {
                        LocalBroadcastManager.getInstance(it).sendBroadcast(intent)

                    }

                    liveRoomInfo1.apply {
                        // The new state is the negation of the old one, not a value from the
                        // response: true becomes false, and the unfollow text is shown.
                        host_info.is_follow =
                            !host_info.is_follow
                        liveRoomView?.setMuted(host_info.is_follow)
                        LiveSdk.application.resources.getString(
                            if (host_info.is_follow) R.string.xz_live_care_success else R.string.xz_live_cancel_care_success
                        ).takeIf { it.isNotEmpty() }?.apply {
                            Toast.makeText(LiveSdk.application, this, Toast.LENGTH_SHORT).show()
                        }
                    }

                } else {
                    userCareBean.msg?.apply {
                        if (isNotEmpty()) Toast.makeText(LiveSdk.application, this, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                result.msg?.apply {
                    if (isNotEmpty()) Toast.makeText(LiveSdk.application, this, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun requestLiveUserFollowAction(liveRoomInfo1: LiveRoomInfoData): Any? {
        return null
    }


    /**
     * Without room data the callback gets the general error. Otherwise it gets the seat data with
     * the go-voice success text, or null and the result's message when the response has no seat
     * data.
     */
    fun requestAnchorRejectVoice(userId: String, callback: (voiceData: LiveRoomVoiceData?, msg: String?) -> Unit) {
        doUILaunch {
            val roomInfo = liveRoomInfo ?: let {
                callback.invoke(null, LiveSdk.application.resources.getString(R.string.xz_live_normal_error))
                return@doUILaunch
            }
            val result = doIOAsyncAndAwait {
                return@doIOAsyncAndAwait rejectVoiceCall(roomInfo, userId)
            }

            val voiceData = result.bean?.data?.seat_data
            voiceData?.let {
                callback.invoke(it, LiveSdk.application.resources.getString(R.string.xz_live_user_go_voice_success))
            } ?: callback.invoke(null, result.msg)
        }
    }

    /**
     * Requests a bazi chart: it builds the query, signs the GET with HMAC over host, method and
     * path, and parses the reply into BaziPaipanBean inside the IO block. The callback gets either
     * the chart with a null message or null with a message.
     */
    fun requestBazi(gender: String,
                    province: String,
                    city: String,
                    region: String,
                    birthday: String,
                    name: String,
                    callback :(data: BaziPaipanBean?, msg: String?) -> Unit) {
        doUILaunch {
            val result = doIOAsyncAndAwait {
                val headerProvider = HttpHeaderProvider.instance

                // The current year from the device clock is sent as type.
                val year = Calendar.getInstance().get(Calendar.YEAR)

                val params = HttpParams().apply {
                    put("gender", gender)
                    put("encryption", "no")
                    put("type", year)
                    put("name", name)
                    put("birthday", birthday)
                    put("hour_mark", "0")
                    put("filter", "bazipaipan,baseinfo,xiyongshen,wuxing")
                    put("exclude_dayun", 0)
                }
                // Every branch, including the catch, resumes exactly once. A second resume would
                // throw, and a missing one would leave the coroutine suspended for good.
                val getResponseResult = suspendCoroutine<CoroutineResultBean<BaziPaipanBean>?> { continuation ->
                    val BASE_URL = "https://api.service.example"
                    val PATH = "/algorithm/v2/bazi/base/all"
                    val params = params
                    val url =BASE_URL + PATH
                    val headers = headerProvider.buildCommonHeaders()
                    headers.put(headerProvider.buildAuthHeaders())
                    val host = "api.service.example"
                    val method = "GET"
                    // Only the path is signed, not the query, so changing PATH changes the
                    // signature too.
                    val signed = OrderApi.buildHmacHeaders(host, method, PATH)
                    headers.put(signed)
                    val request = GetRequest<BaziPaipanBean>(url)
                    // The TypeToken keeps the full type, so the converter can parse the body into
                    // BaziPaipanBean.
                    val type = object : TypeToken<BaziPaipanBean>() {}.type
                    request.params(params)
                    request.headers(headers)
                    AppHelpers.setGetConverter(type, request)
                    try {
                        val apiResponse = Response2(request.adapt()).apiResponse()
                        when (apiResponse) {
                            null -> {
                                continuation.resume(CoroutineResultBean<BaziPaipanBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
                            }
                            else -> {
                                // A successful status with a null body still counts as failure and
                                // takes ErrorParser's message and code.
                                if (apiResponse.isSuccessful && apiResponse.data != null) {
                                    continuation.resume(CoroutineResultBean<BaziPaipanBean>(apiResponse.data, true))
                                } else {
                                    ErrorParser.getErrorInfo(apiResponse).let { errorInfo ->
                                        continuation.resume(CoroutineResultBean<BaziPaipanBean>(null, false, errorInfo.message, errorInfo.code))
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        continuation.resume(CoroutineResultBean<BaziPaipanBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
                    }
                }
                return@doIOAsyncAndAwait getResponseResult
            }

            // result is nullable here, and a null result or bean leads to callback(null, msg).
            result?.bean?.let {
                callback.invoke(it, null)
            } ?: callback.invoke(null, result?.msg)
        }
    }


    /**
     * 关闭直播间
     */
    suspend fun requestCloseLiveRoomData(info: LiveRoomInfoData): CoroutineResultBean<LiveNormalSuccessBean> {
        val headerProvider = HttpHeaderProvider.instance
        // The room is identified by info.id, sent as lid.
        val params = HttpParams().apply {
            put("lid", info.id)
        }
        // Only common and auth headers are sent, without the HMAC signing used by the ingot and
        // bazi calls.
        val headers = headerProvider.buildCommonHeaders()
        headers.put(headerProvider.buildAuthHeaders())
        val url = LiveUrls.apiUrl + "/live/close"
        val request = PostRequest<LiveNormalSuccessBean>(url)
        // Suspends until the POST has its outcome, then returns the data with true, or null and
        // false with a message and code; the code is -1 when there is no response or an exception
        // occurred.
        return suspendCoroutine { continuation ->
            val type = object : TypeToken<LiveNormalSuccessBean>() {}.type
            request.params(params)
            request.headers(headers)
            AppHelpers.setPostConverter(type, request)
            try {
                val apiResponse = Response2(request.adapt()).apiResponse()
                when (apiResponse) {
                    null -> {
                        continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
                    }
                    else -> {
                        // Same success rule as requestBazi: the status must be successful and the
                        // data non-null.
                        if (apiResponse.isSuccessful && apiResponse.data != null) {
                            continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(apiResponse.data, true))
                        } else {
                            ErrorParser.getErrorInfo(apiResponse).let { errorInfo ->
                                continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, errorInfo.message, errorInfo.code))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
            }
        }
    }
}
