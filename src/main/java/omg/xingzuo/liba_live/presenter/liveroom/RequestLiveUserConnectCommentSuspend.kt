/*
 * Posts an evaluation for a mike apply id, with a score and label ids, to the live API's
 * mike/evaluate endpoint and reports the result through the callback. The request runs inside
 * doIOAsyncAndAwait, where suspendCoroutine turns every outcome into a CoroutineResultBean,
 * including a null body or an exception. The awaited bean then decides the callback's flag and
 * message. Each call invokes the callback once.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import live.sdk.LiveUrls
import live.sdk.LiveSdk
import lib.net.http.client.MMCHttp
import net.http.util.ErrorParser
import net.http.client.call.Response2
import app.support2.AppHelpers
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean

/**
 *
 * @param mikeApplyId String
 * @param commentId String
 * @param score Int
 */
suspend fun LiveRoomLivePresenter.requestLiveUserConnectCommentSuspend(mikeApplyId: String,
    commentId: String,
    score: Int,
    callback: (success: Boolean, msg: String?) -> Unit,) {
    val requestParams = doIOAsyncAndAwait {
        // 请求参数
        val params = HttpParams().apply {
            put("mike_apply_id", mikeApplyId)
            put("score", score)
            // commentId is sent as given, under the label_ids key.
            put("label_ids", commentId)
        }
        // 请求的headers
        val headers = HttpHeaderProvider.instance.getHeaders()
        // 请求地址
        val postUrl = MMCHttp.post<LiveNormalSuccessBean>("${LiveUrls.apiUrl}/live/user/mike/evaluate")
        suspendCoroutine<CoroutineResultBean<LiveNormalSuccessBean>> { continuation ->
            // 解析参数
            val typeToken = object : TypeToken<LiveNormalSuccessBean>() {}.type
            // 请求网络
            val request = postUrl
                .params(params)
                .headers(headers)
                .also { AppHelpers.setPostConverter(typeToken, it) }

            try {
                // Success needs both a successful body and non-null data. A successful body with
                // null data goes to ErrorParser, and a null body gives code -1 with the default
                // error string.
                val result: CoroutineResultBean<LiveNormalSuccessBean> = Response2(request.adapt()).apiResponse()?.let { body ->
                    if (body.isSuccessful && body.data != null) {
                        CoroutineResultBean(body.data, true)
                    } else {
                        val errorInfo = ErrorParser.getErrorInfo(body)
                        CoroutineResultBean(null, false, errorInfo.message, errorInfo.code)
                    }
                } ?: CoroutineResultBean(
                    null,
                    false,
                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                    -1
                )
                // Each branch resumes exactly once; without a resume the awaiting coroutine would
                // stay suspended.
                continuation.resume(result)
            } catch (exception: Exception) {
                exception.printStackTrace()
                continuation.resume(
                    CoroutineResultBean(
                        null,
                        false,
                        LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                        -1
                    )
                )
            }
        }
    }
    // 处理网络请求解析
    requestParams.bean?.let {
        // Compares the bean's own code as a string: "200" gives callback(true, null), and any
        // other code, such as "500", gives callback(false, msg).
        if (it.code == "200") {
            callback(true, null)
        } else {
            callback(false, it.msg)
        }
    } ?: kotlin.run {
        // Reached when the result has no bean, as on each failure path above, which pass null
        // data.
        callback(false, requestParams.msg)
    }
}
