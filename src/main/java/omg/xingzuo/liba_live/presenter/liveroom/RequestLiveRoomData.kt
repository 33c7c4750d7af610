/*
 * Fetches a live room's info by id and routes the UI according to the room's status. Loading is
 * shown, then a GET request with common headers and a Gson-backed converter is executed
 * synchronously inside doIOAsyncAndAwait, and every outcome is wrapped in a CoroutineResultBean.
 * On success the presenter's liveRoomInfo and isAnchor are set before branching, so later
 * presenter calls see the loaded room. Status "1" loads gifts and shows the room; the other
 * statuses show a toast, open another screen and close the current activity. Missing data, or a
 * branch whose final safe call hit null, ends in onError with the result's message.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import net.http.util.ErrorParser
import app.login.LoginMsgHandler
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import app.support2.AppHelpers
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveRoomInfoBean
import omg.xingzuo.liba_live.ui.activity.LiveAnchorActivity
import omg.xingzuo.liba_live.ui.activity.LiveEndActivity

/**
 * 请求直播间数据
 */
suspend fun LiveRoomLivePresenter.requestLiveRoomData(roomId : String){
    liveRoomView?.onShowLoading()
    val b = doIOAsyncAndAwait {
        val params = HttpParams()
        val headers = HttpHeaderProvider.instance.buildCommonHeaders()
        AppHelpers.putHeader(HttpHeaderProvider.instance, headers)

        // The room id is appended as a path segment, so an empty id yields a URL ending in
        // "/roominfo/".
        val url  = LiveUrls.apiUrl+"/live/roominfo/"+roomId
        val result : GetRequest<LiveRoomInfoBean> = MMCHttp.get(url)
        // The anonymous subclass keeps the generic argument at runtime so JsonConvert can build a
        // LiveRoomInfoBean.
        val type = object : TypeToken<LiveRoomInfoBean>() {}.type
        params?.let { result.params(it) }
        headers?.let { result.headers(it) }
        result.converter(JsonConvert<LiveRoomInfoBean>(type))

        try {
            // The call runs blocking within this block, and any exception it throws is caught
            // below rather than escaping the coroutine.
            val call = result.adapt()
            val resp = call.execute()
            if (resp != null) {
                val body = resp.body()
                if (resp.isSuccessful && body != null) {
                    return@doIOAsyncAndAwait CoroutineResultBean(body, true)
                } else {
                    // Non-successful responses and empty bodies both carry the message and code
                    // parsed from the response.
                    val error = ErrorParser.getErrorInfo(resp)
                    return@doIOAsyncAndAwait CoroutineResultBean<LiveRoomInfoBean>(null, false, error.message, error.code)
                }
            } else {
                // Code -1 marks a failure with no server response and shares the generic error
                // text with the exception path.
                return@doIOAsyncAndAwait CoroutineResultBean<LiveRoomInfoBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return@doIOAsyncAndAwait CoroutineResultBean<LiveRoomInfoBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
        }
    }
    // Loading is hidden before the result is inspected, so it ends on both the success and the
    // error paths.
    liveRoomView?.onHideLoading()
    val data = b.bean?.data
    if(null!=data) {
        liveRoomInfo = data
        // Compares the room owner with the logged-in user, and this decides which screen the
        // ended-status branch opens.
        isAnchor = liveRoomInfo?.user_id == LoginMsgHandler.getMsgHandler().getUserId()
        // 页面或视图为空时走错误回调
        val handled = when (liveRoomInfo?.status) {
            "0" -> {//未开始
                val noStartTip = LiveSdk.application.resources.getString(R.string.xz_live_no_start)
                if (noStartTip.isNotEmpty()) {
                    Toast.makeText(LiveSdk.application, noStartTip, Toast.LENGTH_SHORT).show()
                }
                LiveAnchorActivity.launch(activity, data.user_id, false)
                activity?.finish()
            }

            "1" -> {//直播中
                requestGiftList(null)
                liveRoomView?.onRoomInfo(data)
            }

            "2" -> {//播放结束 跳转结束页面
                val endTip = LiveSdk.application.resources.getString(R.string.xz_live_end_live_already)
                if (endTip.isNotEmpty()) {
                    Toast.makeText(LiveSdk.application, endTip, Toast.LENGTH_SHORT).show()
                }
                // Owners go to the end screen for this room id, while viewers go to the owner's
                // anchor page.
                if (isAnchor) {
                    LiveEndActivity.start(activity, data.id, isAnchor)
                } else {
                    LiveAnchorActivity.launch(activity, data.user_id, true)
                }
                activity?.finish()
            }

            else -> {
                val noLiveTip = LiveSdk.application.resources.getString(R.string.xz_live_no_live_error)
                if (noLiveTip.isNotEmpty()) {
                    Toast.makeText(LiveSdk.application, noLiveTip, Toast.LENGTH_SHORT).show()
                }
                LiveAnchorActivity.launch(activity, data.user_id, false)
                activity?.finish()
            }
        }
        // The when value is the result of the chosen branch's last safe call, so it is null only
        // when that receiver was null.
        if (handled != null) {
            return
        }
    }
    // Reached when data is missing or handled is null, with the code always 0.
    liveRoomView?.onError(0,b.msg)
}
