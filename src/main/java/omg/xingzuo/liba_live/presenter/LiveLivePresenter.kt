/*
 * Presenter for a live-streaming screen that loads the live list and the followed-anchor list,
 * jumps into a recommended room, listens for live broadcasts and shows a first-time guide popup.
 * Each request method starts in doUILaunch, runs the private httpGet inside doIOAsyncAndAwait,
 * then unwraps bean.data and hands the caller either the data or an error message. httpGet turns a
 * blocking HTTP call into a CoroutineResultBean, carrying a message and code on failure.
 * registerBor stores its receiver in a field so that onLifeDestroy can unregister it when the
 * presenter is torn down.
 */
package omg.xingzuo.liba_live.presenter


import net.http.util.ErrorParser
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.tencent.mmkv.MMKV
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import app.live.core.MMKVHelper
import app.live.pay.CallbackBroadcastReceiver
import app.login.LoginMsgHandler
import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveAnchorBean
import omg.xingzuo.liba_live.bean.LiveAnchorMinBean
import omg.xingzuo.liba_live.bean.LiveBaseAnchorData
import omg.xingzuo.liba_live.bean.LiveCareTeacherBean
import omg.xingzuo.liba_live.bean.LiveCareTeacherData
import omg.xingzuo.liba_live.bean.LiveEnterBean
import omg.xingzuo.liba_live.bean.LiveQuestionBeanItem
import omg.xingzuo.liba_live.ui.activity.LiveRoomActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Live lives presenter
 */
class LiveLivePresenter : BaseLivePresenter() {
    var scheduledExecutor: ScheduledExecutorService? = null
    @JvmField var scheduledTask: ScheduledFuture<*>? = null
    @JvmField var pageIndex = 0
    /**
     * Null until registerBor runs; it is kept so that onLifeDestroy can unregister the same
     * instance.
     */
    private var liveBroadcastReceiver: BroadcastReceiver? = null
    @JvmField var questions: List<LiveQuestionBeanItem> = ArrayList()
    @JvmField var pendingQuestions: List<LiveQuestionBeanItem> = ArrayList()
    @JvmField var retryLimit = 3

    override fun onLifeDestroy() {
        if (liveBroadcastReceiver != null) {
            // Any exception from this unregister is caught and printed, so the
            // LocalBroadcastManager unregister and super.onLifeDestroy below still run.
            try {
                activity?.unregisterReceiver(liveBroadcastReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        liveBroadcastReceiver?.let { liveBroadcastReceiver ->
            activity?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(liveBroadcastReceiver)
            }
        }
        // The parent's cleanup runs last, after the receiver has been removed.
        super.onLifeDestroy()
    }

    /**
     * Listens for the live broadcasts (room minimised, followed anchors changed, recommended list
     * changed) until onLifeDestroy unregisters the receiver.
     */
    fun registerBor(
        minCallback: ((LiveAnchorMinBean) -> Unit)?,
        careDataUpdateCallback: (() -> Unit)?,
        recommendDataUpdateCallback: (() -> Unit)?
    ) {
        val filter = IntentFilter()
        filter.addAction("live_recommend_live_list_update")
        filter.addAction("live_care_anchor_data_update")
        filter.addAction("live_room_min")
        // registerBorHandler turns each of the three actions into a call to its callback, and a
        // null callback makes that action a no-op.
        val receiver = CallbackBroadcastReceiver(registerBorHandler(minCallback, careDataUpdateCallback, recommendDataUpdateCallback), filter)
        liveBroadcastReceiver = receiver
        // If there is no activity, nothing is registered, but the field still holds the receiver.
        activity?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(receiver, filter)
        }
    }

    /**
     * 拉取直播列表
     */
    fun requestLiveList(page: Int, pageSize: Int, callback: (MutableList<LiveBaseAnchorData>?, String?) -> Unit) {
        // The callback gets the data or a message, never both: (list, null) on success, (null,
        // msg) when the bean or its data is missing.
        doUILaunch {
            val coroutineResultBean = doIOAsyncAndAwait {
                val params = HttpParams()
                params.put("page", page)
                params.put("size", pageSize)
                httpGet<LiveAnchorBean>("/live/index/live_list", params)
            }
            val liveAnchorBean = coroutineResultBean.bean
            val liveAnchorDataBean = liveAnchorBean?.data
            if (liveAnchorBean == null || liveAnchorDataBean == null) {
                callback(null, coroutineResultBean.msg)
            } else {
                // toMutableList hands the caller a new list, so the caller can change it without
                // touching the bean.
                callback(liveAnchorDataBean.list.toMutableList(), null)
            }
        }
    }

    /**
     * 跳转到推荐的直播间
     */
    fun goToRandomLiveRoom() {
        doUILaunch {
            val bean = doIOAsyncAndAwait {
                httpGet<LiveEnterBean>("/live/anchor/recommend/list")
            }
            // Each guard below ends the coroutine silently, so nothing happens if the activity is
            // gone, its decor view is hidden, or the response has no recommended room.
            val activity = activity ?: return@doUILaunch
            val window = activity.window ?: return@doUILaunch
            val decorView = window.decorView ?: return@doUILaunch
            if (decorView.visibility != View.VISIBLE) return@doUILaunch
            val liveEnterBean = bean.bean ?: return@doUILaunch
            val liveEnterData = liveEnterBean.data ?: return@doUILaunch
            val recommendLiveAnchor = liveEnterData.recommend_live ?: return@doUILaunch
            // The guide flag is set only when a room is actually about to open, and before it
            // opens.
            MMKVHelper.instance.put("live_kv_is_show_guide_go_live", true)
            LiveRoomActivity.startActivity(activity, recommendLiveAnchor.id, null)
        }
    }

    /**
     * 获取我关注的
     */
    fun requestCareList(callback: (List<LiveCareTeacherData>?, String?) -> Unit) {
        doUILaunch {
            val data = doIOAsyncAndAwait {
                httpGet<LiveCareTeacherBean>("/live/index/follow_live")
            }
            val careTeacherBean = data.bean
            val careTeacherData = careTeacherBean?.data
            if (careTeacherBean == null || careTeacherData == null) {
                // On failure data.msg is passed through, which httpGet fills from the error info
                // or from the generic error string.
                callback(null, data.msg)
            } else {
                callback(careTeacherData.list, null)
            }
        }
    }

    /**
     * GET 请求 [path]，结果封装为 [CoroutineResultBean]，失败时带上错误信息
     */
    private suspend inline fun <reified T> httpGet(path: String, params: HttpParams = HttpParams()): CoroutineResultBean<T> {
        // The reified T lets the TypeToken below capture the full generic type, so JsonConvert can
        // parse into exactly CoroutineResultBean's T.
        val headers = HttpHeaderProvider.instance.getHeaders()
        // The path is appended straight onto LiveUrls.apiUrl, so callers pass paths that begin
        // with "/".
        val url = "${LiveUrls.apiUrl}$path"
        val request = MMCHttp.get<T>(url)
        return suspendCoroutine { continuation ->
            val type = object : TypeToken<T>() {}.type
            request.params(params)
            request.headers(headers)
            request.converter(JsonConvert<T>(type))
            try {
                // execute is a blocking call made inside suspendCoroutine, which is why callers
                // wrap httpGet in doIOAsyncAndAwait.
                val response = (request.adapt() as com.lzy.okgo.adapter.Call<T>).execute()
                if (response != null) {
                    // Success needs both isSuccessful and a non-null body. Otherwise the error fields
                    // come from the response.
                    val resultBean = if (response.isSuccessful && response.body() != null) {
                        CoroutineResultBean<T>(response.body(), true)
                    } else {
                        val errorInfo = ErrorParser.getErrorInfo(response)
                        CoroutineResultBean<T>(null, false, errorInfo.message, errorInfo.code)
                    }
                    // Every branch (success, error response, null response, exception) resumes the
                    // continuation once.
                    continuation.resume(resultBean)
                } else {
                    val message = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                    // Code -1 marks failures with no server response, as opposed to the parsed
                    // code in the branch above.
                    continuation.resume(CoroutineResultBean<T>(null, false, message, -1))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val message = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                continuation.resume(CoroutineResultBean<T>(null, false, message, -1))
            }
        }
    }

    // --------------- Live lives Guide -----------------------------------------------------------------
    fun showGuideTip(parent: View) {
        doUILaunch {
            // 仅在 API 24 及以上显示引导
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.N) {
                val mmkv = MMKV.defaultMMKV()
                // The popup is skipped only when the flag is already true, and the flag is set on
                // dismiss, so the guide keeps appearing until the user dismisses it once.
                if (null != mmkv && mmkv.decodeBool("live_kv_is_show_guide_live", false)) return@doUILaunch
                val popupWindow = PopupWindow(LayoutInflater.from(activity).inflate(R.layout.xz_live_popup_guide_free, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                // Both offsets convert dp to px with +0.5 rounding. At density 3.0, a logged-in
                // user gets parent.width/2 - 144 (from 48*3+0.5) and a guest gets parent.width/2 -
                // 282 (from 94*3+0.5).
                val xOff = if (LoginMsgHandler.getMsgHandler().isLoggedIn) parent.width / 2 - (48f * LiveSdk.application.resources.displayMetrics.density + 0.5f).toInt() else parent.width / 2 - (94f * LiveSdk.application.resources.displayMetrics.density + 0.5f).toInt()
                // A negative offset lifts the popup above the anchor; at density 3.0 it is
                // -(390.5).toInt() = -390 px.
                val yOff = -(130f * LiveSdk.application.resources.displayMetrics.density + 0.5f).toInt()
                popupWindow.showAsDropDown(parent, xOff, yOff)
                // The listener is set after the popup is shown; it only fires on dismissal, so the
                // flag is still written.
                popupWindow.setOnDismissListener {
                    MMKVHelper.instance.put("live_kv_is_show_guide_live", true)
                }
            }
        }
    }
}
