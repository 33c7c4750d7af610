/*
 * Drives the chat and voice-connect side of a live room through a LiveRoomListener view. Text,
 * image and custom messages go to the IM group id in the view's room info. Local echoes and any
 * message handed in pass through handleMessage, which reads custom payloads first as app messages
 * and otherwise as API messages, then maps each type to a view call. isFirstMessage picks the send
 * flag and which API branches run. Voice connection asks for microphone permission and starts
 * LiveService. startCountTime ticks trial, free, then paid time each second until isTimerRunning
 * is cleared.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import app.login.LoginMsgHandler
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import common.util.log.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import live.sdk.LiveSdk
import app.live.core.LiveServiceManager
import app.live.core.NullableImCallback
import app.live.core.SendMessageToastCallback
import app.live.chat.binder.ChatCareBinder
import app.live.chat.binder.ChatCustomPhotoBinder
import app.live.chat.binder.ChatGoVoiceBinder
import app.live.chat.binder.ChatPhotoBinder
import app.live.chat.binder.LiveRoomChatLikeBinder
import app.live.chat.binder.LiveRoomChatMsgTextBinder
import app.live.chat.binder.LiveRoomChatShareBinder
import app.live.pay.PermissionDeniedHandler
import app.live.pay.PermissionGrantedCallback
import app.live.pay.TimeFormatUtils
import app.live.listener.LiveRoomListener
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveAnchorMinBean
import omg.xingzuo.liba_live.bean.LiveApiCustomMessageBean
import omg.xingzuo.liba_live.bean.LiveAppCustomMessageBean
import omg.xingzuo.liba_live.manage.LiveIMManage
import omg.xingzuo.liba_live.service.LiveService

/**
 * 登录IM，IM消息等操作
 */
class LiveRoomCoreLivePresenter : BaseLivePresenter() {
    /**
     * Receives every UI callback; all calls on it are null-safe, so while it is null messages are
     * parsed but nothing is shown.
     */
    @JvmField
    var view: LiveRoomListener? = null
    /**
     * Sent as send flag 1 when true and 2 when false, gates several API branches, and forces
     * isCurrentUserInList to false.
     */
    @JvmField
    var isFirstMessage = false
    /**
     * Read only in onLifeDestroy to choose between starting the floating window and stopping the
     * live service.
     */
    var isMinimized = false
    @JvmField
    var isVoiceConnected = false
    /**
     * Cleared to stop the running counter: each loop in startCountTime checks it before every
     * tick, then reports onAuthResult(false) and ends.
     */
    var isTimerRunning = false
    /**
     * Blocks startCountTime from starting again; only the type 8/11/17/19 branch resets it.
     */
    var isTimerStarted = false  // 记录计时器是否已启动
    /**
     * Removed from the message manager in onLifeDestroy; it is assigned outside this class.
     */
    var advancedMsgListener: V2TIMAdvancedMsgListener? = null
    /** The voice-time counter's coroutine (startCountTime); the room screen cancels it before it joins another group. */
    var job: Job? = null
    /**
     * Without room info nothing is created or sent; the flag defaults to the current
     * isFirstMessage.
     */
    fun sendPhotoMessage(photoPlaceUrl:String, isFirstMessage: Boolean = this.isFirstMessage) {
        view?.getRoomInfo()?.also { roomInfo ->
            val id = roomInfo.im_group_id
            val message = V2TIMManager.getMessageManager().createImageMessage(photoPlaceUrl)
            // Shown locally through the image branch of handleMessage before the send is started.
            handleMessage(message)
            LiveIMManage.sendMessage(
                message,
                id,
                if (isFirstMessage) 1 else 2,
                SendMessageToastCallback()
            )
        }
    }
    /**
     * Sends a text to the room's group. Like sendPhotoMessage, the message is shown locally
     * (SendTextMessageCallback hands it to handleMessage) before the send completes; nothing
     * happens when there is no room info.
     */
    fun sendTextMessage(textMsg: String) {
        view?.getRoomInfo()?.also { roomInfo ->
            val message = V2TIMManager.getMessageManager().createTextMessage(textMsg)
            SendTextMessageCallback(this, textMsg, isFirstMessage).invoke(message)
            LiveIMManage.sendMessage(
                message,
                roomInfo.im_group_id,
                if (isFirstMessage) 1 else 2,
                SendMessageToastCallback()
            )
        }
    }
    /**
     * Passes status code 10003 to LiveService; from Android O on a foreground start is needed for
     * a service started this way.
     */
    fun startLiveService() {
        val context: Context? = activity
        val intent = Intent(context, LiveService::class.java)
        intent.putExtra("live_status_intent", 10003)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(intent)
        } else {
            context?.startService(intent)
        }
    }
    /**
     * Requests the microphone permission group; granted and denied both end in permissionCallback,
     * which first reports to the caller's callback and then acts.
     */
    fun goMicrophone(
        pushSteam: String,
        callback: ((Boolean, String?) -> Unit)? = null
    ) {
        val permissionCallback: (Boolean, String?) -> Unit = { allGranted: Boolean, message ->
            callback?.invoke(allGranted, message)
            if (allGranted) {
                val context: Context? = activity
                val intent = Intent(context, LiveService::class.java)
                intent.putExtra("live_status_intent", 10002)
                intent.putExtra("live_status_push_steam", pushSteam)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context?.startForegroundService(intent)
                } else {
                    context?.startService(intent)
                }
            } else {
                // Denied: the handler's message is toasted only when it is non-empty.
                message?.takeIf { it.isNotEmpty() }?.let {
                    Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                }
            }
        }
        //去连麦
        AndPermission.with(activity)
            .runtime()
            .permission(Permission.Group.MICROPHONE)
            .onGranted(PermissionGrantedCallback<List<String>>(permissionCallback))
            .onDenied(PermissionDeniedHandler<List<String>>(activity, permissionCallback))
            .start()
    }
    /**
     * Null is ignored. Text and image messages go straight to the view. For these and most custom
     * types, the item gets the room's host_info only when the sender equals the room's user_id,
     * otherwise null.
     */
    fun handleMessage(message: V2TIMMessage?) {
        if (message == null) {
            return
        }
        when (message.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                view?.onHideLoading()
                // Returns from handleMessage when there is no view, after the no-op hide.
                val listener = view ?: return
                listener.onMessage(
                    LiveRoomChatMsgTextBinder.Item(
                        message,
                        if (isCurrentUser(message.sender)) view?.getRoomInfo()?.host_info else null
                    )
                )
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                view?.onHideLoading()
                val listener = view ?: return
                listener.onMessage(
                    ChatPhotoBinder.Item(
                        message,
                        if (isCurrentUser(message.sender)) view?.getRoomInfo()?.host_info else null
                    )
                )
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                // The payload bytes are decoded as UTF-8 and logged; malformed JSON is caught and
                // gives null, which falls through to the API parse below.
                val messageBean = (message.customElem?.data?.toString(Charsets.UTF_8)
                    ?.also { LogUtil.debug("LiveRoomCorePresenter:app:$it") }?.let {
                        try {
                            LiveIMManage.gson.fromJson(
                                it,
                                LiveAppCustomMessageBean::class.java
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    })
                messageBean?.apply {
                    when (messageType) {
                        1 -> {
                            // A type-1 app message (the one ImLoginCallback sends) becomes a
                            // notice only when its sender is not the room's user_id.
                            if(!isCurrentUser(message.sender)) {
                                view?.onNotice(
                                    selfNickName
                                )
                            }
                        }

                        2 -> {
                            view?.onMessage(ChatCareBinder.ChatCareItem(
                                message,
                                if (isCurrentUser(message.sender)) view?.getRoomInfo()?.host_info else null
                            ))
                        }

                        3 -> {
                            view?.onMessage(LiveRoomChatLikeBinder.Item(
                                message,
                                if (isCurrentUser(message.sender)) view?.getRoomInfo()?.host_info else null
                            ))
                        }

                        4 -> {
                            view?.onMessage(LiveRoomChatShareBinder.Item(
                                message,
                                if (isCurrentUser(message.sender)) view?.getRoomInfo()?.host_info else null
                            ))
                        }

                        // Types 5 and 8 build the same photo item, with kind 1 plus
                        // astrolabePhotoUrl here and kind 2 plus horoscopePhotoUrl there; a null
                        // url becomes "".
                        5 ->{
                            view?.onMessage(ChatCustomPhotoBinder.ChatCustomPhotoItem(
                                message,
                                if (isCurrentUser(message.sender)) view?.getRoomInfo()?.host_info else null,
                                1,
                                astrolabePhotoUrl ?: ""
                            ))
                        }

                        6->{
                            // Type 6 carries voiceName; the type-16 branch below sends it.
                            view?.onMessage(ChatGoVoiceBinder.ChatGoVoiceItem(
                                message,
                                voiceName,
                                if (isCurrentUser(message.sender)) view?.getRoomInfo()?.host_info else null
                            ))
                        }

                        7 -> {
                            //礼物消息
                            if (!message.isSelf) {
                                liveGiftData?.also {
                                    view?.onGiftSent(
                                        message.nickName,
                                        message.faceUrl,
                                        it
                                    )
                                }
                            }
                        }

                        8 ->{
                            view?.onMessage(ChatCustomPhotoBinder.ChatCustomPhotoItem(
                                message,
                                if (isCurrentUser(message.sender)) view?.getRoomInfo()?.host_info else null,
                                2,
                                horoscopePhotoUrl ?: ""
                            ))
                        }
                    }
                }?.takeIf { it.messageType != 0 }?.also {
                    // Reached when the app bean parsed with a nonzero messageType, even one with
                    // no branch (say 9), so such a message never reaches the API parse. A null
                    // bean or messageType 0 falls through.
                    view?.onHideLoading()
                    return
                }
                // The same bytes are parsed again, this time as an API message.
                val apiMessageBean = message.customElem?.data?.toString(Charsets.UTF_8)
                    ?.also { LogUtil.debug("LiveRoomCorePresenter:api:$it") }?.let {
                        try {
                            LiveIMManage.gson.fromJson(
                                it,
                                LiveApiCustomMessageBean::class.java
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                apiMessageBean?.apply {
                    when (message_type) {
                        0 -> {
                            //座位数据
                            expand?.seat_data?.let {
                                view?.onVoiceData(it)
                            }
                        }

                        // Types 1, 2, 7, 10 (toast), 16 (non-first side), 18 and the first block
                        // of 8/11/17/19 act only when the logged-in user id is in expand.to_user.
                        1 -> {
                            if (isCurrentUserInList(expand?.to_user)) {
                                LiveSdk.application.resources.getString(R.string.xz_live_tip_mute).takeIf {
                                    it.isNotEmpty()
                                }?.let {
                                    Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                                }
                                view?.dismiss()
                            }
                        }

                        2 -> {
                            if (isCurrentUserInList(expand?.to_user)) {
                                LiveSdk.application.resources.getString(R.string.xz_live_tip_cancel_mute).takeIf {
                                    it.isNotEmpty()
                                }?.let {
                                    Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                                }
                                view?.onCancelMute()
                            }
                        }

                        // Type 4 refreshes only when isFirstMessage is false; types 5, 6 and 9 act
                        // only when it is true.
                        4 -> {
                            if (!isFirstMessage) {
                                //刷新用户状态
                                view?.onRefresh()
                            }
                        }

                        5 -> {
                            if (isFirstMessage) {
                                expand?.user_info?.apply {
                                    view?.onUserInfo(this)
                                }
                            }
                        }

                        6 -> {
                            if (isFirstMessage) {
                                this.message?.takeIf {
                                    it.isNotEmpty()
                                }?.let {
                                    Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }

                        7 -> {
                            //去连麦
                            if (isCurrentUserInList(expand?.to_user)) {
                                // Starts the microphone flow when stream_alias is present, then
                                // toasts and calls onRoomClosed; a thrown exception is printed and
                                // not rethrown.
                                try {
                                    expand?.stream_alias?.also { goMicrophone(it) }
                                    LiveSdk.application.resources.getString(R.string.xz_live_anchor_agree_connect_voice).takeIf {
                                        it.isNotEmpty()
                                    }?.let {
                                        Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                                    }
                                    view?.onRoomClosed()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // The two blocks never both run, since isCurrentUserInList is false
                        // whenever isFirstMessage is true.
                        8, 11, 17, 19 -> {
                            //连麦操作
                            if (isCurrentUserInList(expand?.to_user)) {
                                // Clearing both flags lets a later startCountTime start, and makes
                                // a running counter end at its next tick with onAuthResult(false).
                                isTimerRunning = false
                                isTimerStarted = false
                                view?.onAuthResult(false, "")
                                startLiveService()
                                // For example, "120" sets surplus_free_time to 120; a non-numeric
                                // value leaves it unchanged.
                                expand?.user_mike?.free_mike_duration?.toLongOrNull()
                                    ?.also { freeTime ->
                                        view?.getRoomInfo()?.surplus_free_time = freeTime
                                    }
                                view?.onCustomMessage(
                                    message_type,
                                    expand?.user_mike,
                                    this.message
                                )
                            }
                            if (isFirstMessage) {
                                isTimerRunning = false
                                isTimerStarted = false
                                view?.onAuthResult(false, "")
                                this.message?.takeIf {
                                    it.isNotEmpty()
                                }?.let {
                                    Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }

                        9 -> {
                            if (isFirstMessage) {
                                this.message?.takeIf {
                                    it.isNotEmpty()
                                }?.let {
                                    Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }

                        10 -> {
                            if (isCurrentUserInList(expand?.to_user)) {
                                LiveSdk.application.resources.getString(R.string.xz_live_rejust_connect_voice).takeIf {
                                    it.isNotEmpty()
                                }?.let {
                                    Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                                }
                            }
                            // The toast goes only to the target user, but every receiver gets
                            // onRoomReady.
                            view?.onRoomReady()
                        }

                        12 -> {
                            view?.onRefresh()
                        }

                        13 -> {
                            view?.onToast(expand?.announcement)
                        }

                        14 -> view?.setConnected(true)
                        15 -> view?.setConnected(false)
                        // Durations that do not parse become 0, which skips that counter phase.
                        // The first-message side also broadcasts a type-6 app message with the
                        // user's nickname and renders it through handleMessage.
                        16 -> {
                            if (isFirstMessage) {
                                val tryMikeDeductionString = expand?.user_mike?.try_mike_deduction
                                val tryMikeDeduction = tryMikeDeductionString?.toLongOrNull() ?: 0L
                                val freeMikeDurationString = expand?.user_mike?.free_mike_duration
                                val freeMikeDuration = freeMikeDurationString?.toLongOrNull() ?: 0L
                                startCountTime(tryMikeDeduction, freeMikeDuration)
                                sendAppCustomMessage(
                                    LiveAppCustomMessageBean(
                                        6,
                                        expand?.user_info?.nickname ?: ""
                                    ),
                                    true
                                ) {
                                    handleMessage(it)
                                }
                            } else{
                                if (isCurrentUserInList(expand?.to_user)){
                                    val tryMikeDeductionString = expand?.user_mike?.try_mike_deduction
                                    val tryMikeDeduction = tryMikeDeductionString?.toLongOrNull() ?: 0L
                                    val freeMikeDurationString = expand?.user_mike?.free_mike_duration
                                    val freeMikeDuration = freeMikeDurationString?.toLongOrNull() ?: 0L
                                    startCountTime(tryMikeDeduction, freeMikeDuration)
                                }
                            }
                        }
                        // recharge_tips_time is formatted as a duration, with 0 used when it does
                        // not parse.
                        18 -> {
                            if (isCurrentUserInList(expand?.to_user)){
                                view?.onTipMessage(
                                    TimeFormatUtils.INSTANCE.formatDuration(
                                        expand?.recharge_tips_time?.toLongOrNull() ?: 0L
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Compares against the room info's user_id, not the logged-in id, and is false when there is
     * no room info.
     */
    fun isCurrentUser(userId: String): Boolean {
        val roomInfo = view?.getRoomInfo() ?: return false
        return roomInfo.user_id == userId
    }
    /**
     * Matches the logged-in user's id from LoginMsgHandler; a null or empty list, or
     * isFirstMessage being true, gives false.
     */
    fun isCurrentUserInList(targetUserIds: List<String>?): Boolean {
        if (targetUserIds == null || isFirstMessage) {
            return false
        }

        return targetUserIds.contains(LoginMsgHandler.getMsgHandler().getUserId())
    }

    /**
     * The callback receives null when there is no room info, when toJson returns null, or when
     * serialising throws. Otherwise it is handed to LiveIMManage.sendCustomMessage.
     */
    fun sendAppCustomMessage(
        messageBean: LiveAppCustomMessageBean,
        isFirstMessage: Boolean,
        sendCallBack: (V2TIMMessage?) -> Unit
    ) {
        // also returns the room info, so the trailing elvis runs only when there is none.
        view?.getRoomInfo()?.also { data ->
            val id = data.im_group_id
            try {
                val message = LiveIMManage.gson.toJson(messageBean)
                if (message != null) {
                    LiveIMManage.sendCustomMessage(
                        message,
                        id,
                        isFirstMessage,
                        sendCallBack
                    )
                } else {
                    sendCallBack(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                sendCallBack(null)
            }
        } ?: sendCallBack(null)
    }
    /**
     * The listener entry removed is keyed by LiveRoomLivePresenter's class name.
     */
    override fun onLifeDestroy() {
        // 移除监听器
        val tag = LiveRoomLivePresenter::class.java.name
        if (LiveServiceManager.listeners.containsKey(tag)) {
            LiveServiceManager.listeners.remove(tag)
        }
        if (isMinimized) {
            // 启动小悬窗
            val context: Context? = activity
            val roomInfo = view?.getRoomInfo()
            val serviceIntent = Intent(context, LiveService::class.java)
            // Minimised: LiveService is started with live_extra_min. The live_room_min broadcast
            // with room id and host avatar and nickname is sent only if both context and room info
            // exist.
            serviceIntent.putExtra("live_extra_min", true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(serviceIntent)
            } else {
                context?.startService(serviceIntent)
            }
            // 发送小悬窗通知
            if (context != null && roomInfo != null) {
                val isLive = true

                val intent = Intent("live_room_min").apply {
                    putExtra(
                        "live_min_data", LiveAnchorMinBean(
                            isLive,
                            roomInfo.id,
                            roomInfo.host_info.avatar,
                            roomInfo.host_info.nickname
                        )
                    )
                }

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        } else {
            // Not minimised: the live service is stopped instead.
            LiveServiceManager.instance.stopLiveService(activity)
        }
        advancedMsgListener?.also {
            V2TIMManager.getMessageManager()?.removeAdvancedMsgListener(it)
        }
        // Leaves the room's IM group after removing the message listener; without room info there
        // is no group to quit.
        view?.getRoomInfo()?.also {
            val id = it.im_group_id
            V2TIMManager.getInstance()
                .quitGroup(id, NullableImCallback(null))
        }
        super.onLifeDestroy()
    }

    /**
     * 初始化连麦
     */
    fun initLiveGoMicrophone(pushSteam: String?) {
        // A null stream does nothing. On denial this generic error toast follows the denial
        // message goMicrophone itself may toast.
        pushSteam?.also {
            goMicrophone(it) { granted, _ ->
                if (!granted) {
                    //更新UI
                    LiveSdk.application.resources.getString(R.string.xz_live_error_go_microphone)
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                        }
                }
            }
        }
    }

    /**
     * Runs up to three phases on one coroutine. Any earlier job is cancelled first, and every tick
     * checks isTimerRunning before updating the view.
     */
    fun startCountTime(testTime: Long, freeTime: Long) {
        if (isTimerStarted) return
        job?.cancel()
        job = doUILaunch {
            // Checked again inside the coroutine, after launch, before the flags are set.
            if (isTimerStarted) {
                // 计时器已经启动，不应该重新开始
                return@doUILaunch
            }
            isTimerRunning = true
            isTimerStarted = true
            if (testTime > 0) {
                // Counts testTime down to 0 inclusive: testTime 3 shows 3, 2, 1, 0, one second
                // apart, which is 4 ticks.
                for (i in testTime downTo 0) {
                    if (!isTimerRunning) {
                        view?.onAuthResult(false, "")
                        return@doUILaunch
                    }
                    view?.onAuthResult(
                        true,
                        LiveSdk.application.getString(
                            R.string.xz_live_format_voice_count_test,
                            TimeFormatUtils.INSTANCE.formatHms(i)
                        )
                    )
                    delay(1000) // 每次延迟 1 秒
                }
            }

            if (freeTime > 0) {
                for (i in freeTime downTo 0) {
                    if (!isTimerRunning) {
                        view?.onAuthResult(false, "")
                        return@doUILaunch
                    }
                    view?.onAuthResult(
                        true,
                        LiveSdk.application.getString(
                            R.string.xz_live_format_voice_count_free,
                            TimeFormatUtils.INSTANCE.formatHms(i)
                        )
                    )
                    delay(1000) // 每次延迟 1 秒
                }
            }else{
                // With no free time only this end-of-trial toast appears before paid counting
                // starts.
                LiveSdk.application.resources.getString(R.string.xz_live_tip_test_voice_end).takeIf {
                    it.isNotEmpty()
                }?.let {
                    Toast.makeText(LiveSdk.application, it, Toast.LENGTH_SHORT).show()
                }
            }
            // Paid time counts up from 1 to 86400 seconds (3600 * 24). After that the coroutine
            // ends with both flags still set.
            for (j in 0 until 3600 * 24) {
                // 检查计时是否应该停止
                if (!isTimerRunning) {
                    view?.onAuthResult(false, "")
                    return@doUILaunch
                }
                // 更新 UI 操作，例如显示当前计时
                view?.onAuthResult(
                    true,
                    LiveSdk.application.getString(
                        R.string.xz_live_format_voice_count_pay,
                        TimeFormatUtils.INSTANCE.formatHms((j + 1).toLong())
                    )
                )
                delay(1000) // 每次延迟 1 秒
            }
        }
    }
}
