/*
 * Runs a Zego Express live engine inside an Android Service and keeps that service in the
 * foreground with a custom notification. onCreate builds the engine with eventHandler, which
 * forwards player, publisher, room-state and user-count callbacks to every entry in
 * LiveServiceManager.listeners and plays or stops room streams as they appear or vanish. Callers
 * drive the service only through start intents: status 10001 logs into a room, 10002 starts
 * publishing, 10003 stops publishing and 10004 stops the service, while notification extras
 * refresh the notification. roomId is the shared state that gates publishing and stopping
 * publishing. onDestroy ends minimized mode, stops publishing, logs out and destroys the engine.
 */
package omg.xingzuo.liba_live.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser

import app.login.LoginMsgHandler

import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.core.BitmapLoadTarget
import app.live.core.LiveServiceManager

import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveAnchorMinBean
import omg.xingzuo.liba_live.ui.activity.LiveRoomActivity

import org.json.JSONObject

class LiveService : Service() {
    // 直播间id
    var roomId = ""

    // 跳转直播间需要的id
    var roomListId = ""
    /**
     * Last content shown in the notification, taken from an intent extra or from a default. The
     * minimize command later mutates it, so any later re-show keeps the close button.
     */
    var notificationBean: LiveNotificationBean? = null
    /**
     * Avatar loaded asynchronously by Glide. While it is null, showNotification falls back to the
     * bundled icon.
     */
    var coverBitmap: Bitmap? = null

    
    // 直播过程中的一些直播回调监听
    val eventHandler = object : IZegoEventHandler() {
        override fun onPlayerStateUpdate(
            streamID: String?,
            state: ZegoPlayerState?,
            errorCode: Int,
            extendedData: JSONObject?
        ) {
            super.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
            // Every registered listener receives the callback unchanged, in map iteration order.
            LiveServiceManager.listeners.forEach {
                it.value.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
            }
        }

        override fun onPublisherStateUpdate(
            streamID: String?,
            state: ZegoPublisherState?,
            errorCode: Int,
            extendedData: JSONObject?
        ) {
            super.onPublisherStateUpdate(streamID, state, errorCode, extendedData)
            LiveServiceManager.listeners.forEach {
                it.value.onPublisherStateUpdate(streamID, state, errorCode, extendedData)
            }
        }

        override fun onRoomOnlineUserCountUpdate(roomID: String?, count: Int) {
            super.onRoomOnlineUserCountUpdate(roomID, count)
            LiveServiceManager.listeners.forEach {
                // Listeners receive the service's current roomId field, not the roomID argument of
                // the callback.
                it.value.onUserCountUpdate(roomId, count)
            }
        }

        override fun onRoomStateUpdate(
            roomID: String?,
            state: ZegoRoomState?,
            errorCode: Int,
            extendedData: JSONObject?
        ) {
            super.onRoomStateUpdate(roomID, state, errorCode, extendedData)
            // Success is reported only for CONNECTED with code 0. Other states with code 0, such
            // as connecting, report nothing, and any nonzero code reports failure whatever the
            // state.
            if (state == ZegoRoomState.CONNECTED && errorCode == 0) {
                LiveServiceManager.listeners.forEach {
                    it.value.onConnectResult(
                        roomId,
                        true,
                        LiveSdk.application.resources.getString(R.string.xz_live_go_zego_room_success)
                    )
                }
            } else if (errorCode != 0) {
                LiveServiceManager.listeners.forEach {
                    it.value.onConnectResult(
                        roomId,
                        false,
                        LiveSdk.application.resources.getString(R.string.xz_live_go_zego_room_fail)
                    )
                }
            }

        }

        override fun onRoomStreamUpdate(
            roomID: String?,
            updateType: ZegoUpdateType?,
            streamList: ArrayList<ZegoStream>?
        ) {
            super.onRoomStreamUpdate(roomID, updateType, streamList)
            // Every stream added to the room starts playing by its stream ID without any listener
            // involved, and every deleted stream stops. A null list or a null type does nothing.
            streamList?.forEach {
                updateType?.let { type ->
                    when (type) {
                        ZegoUpdateType.ADD -> {
                            ZegoExpressEngine.getEngine()?.startPlayingStream(it.streamID)
                        }
                        ZegoUpdateType.DELETE -> {
                            ZegoExpressEngine.getEngine()?.stopPlayingStream(it.streamID)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The engine is created once per service instance, before the first onStartCommand. Every
        // later engine call goes through getEngine().
        createZegoEngine()
    }

    /**
     * 创建zego 推流引擎
     */
    private fun createZegoEngine() {
        // When LiveSdk.config is null, each value comes from a default LiveConfig. Passing
        // eventHandler here is what routes every engine callback to LiveServiceManager.listeners.
        ZegoExpressEngine.createEngine(
            (LiveSdk.config ?: LiveConfig()).zeGoId,
            (LiveSdk.config ?: LiveConfig()).zeGoSign,
            (LiveSdk.config ?: LiveConfig()).isTestUrl,
            ZegoScenario.LIVE,
            LiveSdk.application,
            eventHandler
        )
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not supported, so the service is controlled only through startService
        // intents.
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // 关闭最小化
        val intent = Intent("live_room_min")
        val minBean = LiveAnchorMinBean(false)
        intent.putExtra("live_min_data", minBean)
        // Local receivers of "live_room_min" get LiveAnchorMinBean(false), which switches
        // minimized mode off.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        // Publishing is stopped and the room is left while the engine still exists. destroyEngine
        // comes afterwards.
        stopPushStream()
        ZegoExpressEngine.getEngine()?.logoutRoom(roomId)
        // Listeners are cleared so nothing registered earlier receives callbacks once the engine
        // is destroyed.
        LiveServiceManager.listeners.clear()
        ZegoExpressEngine.destroyEngine(null)
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // roomListId is overwritten only when the extra is present, so it persists across later
        // commands that omit it.
        intent?.let {
            // 跳转直播间的id
            it.getStringExtra("live_status_live_room_list_id")?.let { room_list_id ->
                roomListId = room_list_id
            }
        }
        // A missing status defaults to 0, which matches no branch below. Only the notification
        // handling runs for it.
        val status = intent?.getIntExtra("live_status_intent", 0)

        val notification = intent?.getSerializableExtra(
            "live_extra_notification"
        )
        if (notification is LiveNotificationBean) {
            notificationBean = notification
            // The notification is shown at once with whatever cover exists, then shown again when
            // the avatar bitmap arrives.
            showNotification(notification)
            val url = notification.avatarUrl
            // This converts 10 dp to pixels with rounding. At density 3.0 the result is 30.5,
            // which becomes 30.
            val imageSize = (10 * LiveSdk.application.resources.displayMetrics.density + 0.5f).toInt()
            val options = RequestOptions()
            options.dontAnimate()
            options.circleCrop()
            options.skipMemoryCache(false)
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            // This guard keeps the radius passed to Glide's RoundedCorners positive, since that
            // transformation rejects a radius of zero or less.
            if (imageSize > 0) {
                options.transform(RoundedCorners(imageSize))
            }
            Glide.with(this)
                .asBitmap()
                .apply(options)
                .load(url)
                .into(BitmapLoadTarget(imageSize, url) {
                    // A null result is ignored, so the previous cover or the default icon stays.
                    it?.let { bitmap ->
                        coverBitmap = bitmap
                        showNotification(notification)
                    }
                })
        }
        // The fallback bean has an empty avatar, the configured app name as its title, content
        // formatted with an empty string, and no close button. It makes sure the first command
        // always posts a foreground notification.
        if (notificationBean == null) {
            val notification = LiveNotificationBean(
                "",
                (LiveSdk.config ?: LiveConfig()).appName,
                LiveSdk.application.getString(R.string.xz_live_format_min_live_content, ""),
                false
            )
            notificationBean = notification
            showNotification(notification)
        }
        // 最小化
        if (intent?.getBooleanExtra("live_extra_min", false) == true) {
            // Minimizing makes the close button visible on the stored bean and redraws the
            // notification.
            notificationBean?.isCanClose = true
            notificationBean?.let { showNotification(it) }
        }

        // 前台登陆房间号
        if (status == 10001) {
            intent?.getStringExtra("live_status_room_id")?.let { room_id ->
                if (roomId.isNotEmpty() && roomId != room_id) {
                    ZegoExpressEngine.getEngine()?.logoutRoom(roomId)
                }
                if (roomId != room_id) {
                    // roomId is updated before the user check, so it changes even when no user is
                    // logged in and loginRoom is skipped.
                    roomId = room_id
                    val user = LoginMsgHandler.getMsgHandler().userInfo
                    if (user != null) {
                        val config = ZegoRoomConfig()
                        // 打开用户状态异步通知
                        config.isUserStatusNotify = true
                        ZegoExpressEngine.getEngine()?.loginRoom(
                            roomId,
                            ZegoUser(user.userId, user.nickName),
                            config
                        )
                    }

                }
            }
        } else if (status == 10002) {
            intent?.getStringExtra("live_status_push_steam")?.let { stream_id ->
                if (roomId.isNotEmpty()) {
                    ZegoExpressEngine.getEngine()?.startPublishingStream(stream_id)
                }
            }
        } else if (status == 10003) {
            stopPushStream()
        } else if (status == 10004) {
            stopSelf()
        }
        // The system will not recreate the service after killing it, and pending intents are not
        // redelivered.
        return START_NOT_STICKY
    }

    /**
     * 停止推流
     */
    fun stopPushStream() {
        // Without a room id, stopPublishingStream is not called.
        if (roomId.isNotEmpty()) {
            ZegoExpressEngine.getEngine()?.stopPublishingStream()
        }
    }

    /**
     * 展示通知
     */
    fun showNotification(bean: LiveNotificationBean) {
        // 点击通知回到直播间
        val target = Intent(this, LiveRoomActivity::class.java)
        target.putExtra("live_key_room_id", roomListId)
        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any existing pending
        // intent, so a tap opens LiveRoomActivity with the roomListId from the latest call.
        val pendingIntent = PendingIntent.getActivity(this, 0, target, PendingIntent.FLAG_UPDATE_CURRENT)
        val layoutId = R.layout.xz_live_notification_live
        // The lambda is applied to a fresh RemoteViews on every call. The whole layout is rebuilt
        // from bean and coverBitmap each time, and nothing is patched in place.
        val initView: (RemoteViews.() -> Unit) = {
            // 点击关闭，执行关闭service的操作
            val closeIntent = Intent(this@LiveService, LiveService::class.java)
            closeIntent.putExtra("live_status_intent", 10004)
            val closePendingIntent =
                PendingIntent.getService(this@LiveService, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(R.id.vIvClose, closePendingIntent)

            setTextViewText(R.id.vTvTitle, bean.title)
            setTextViewText(R.id.vTvContent, bean.content)
            coverBitmap?.let {
                setImageViewBitmap(R.id.vIvCover, it)
            } ?: run {
                setImageViewResource(R.id.vIvCover, R.drawable.xz_live_icon)
            }
            setViewVisibility(R.id.vIvClose, if (bean.isCanClose) View.VISIBLE else View.GONE)
        }
        // The value 3 equals NotificationManager.IMPORTANCE_DEFAULT.
        val importance = 3
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id does not reset it, so
            // repeating this on each call is harmless.
            val channel = NotificationChannel("xingzuo_live", "直播", importance)
            val notificationManager =
                (this.getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)
            notificationManager?.createNotificationChannel(channel)
        }
        val remoteViews = RemoteViews(packageName, layoutId).apply(initView)
        val notification =
            NotificationCompat.Builder(this, "xingzuo_live").apply {
                //设置点击此通知自动消失
                setAutoCancel(true)
                setWhen(System.currentTimeMillis())
                setSmallIcon(R.drawable.xz_live_icon)
                setContentIntent(pendingIntent)
                setContent(remoteViews)
                // Notification groups apply from API 24 onward. This notification joins "group" as
                // a normal member, not as its summary.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setGroup("group")
                    setGroupSummary(false)
                }
            }.build()
        // The fixed id 9998 makes each call replace the same foreground notification instead of
        // stacking new ones.
        startForeground(9998, notification)
    }
}
