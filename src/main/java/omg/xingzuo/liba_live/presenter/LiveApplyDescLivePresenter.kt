/*
 * Cancels a live application by sending a PUT to the apply-cancel path for the given liveId, then
 * reports the outcome through a callback. doUILaunch wraps the work. The block given to
 * doIOAsyncAndAwait builds and runs the blocking request and returns a CoroutineResultBean. The
 * outer block then turns that result into exactly one callback call. The response is parsed by
 * JsonResponseConverter with the Gson type from LiveNormalSuccessTypeToken.
 */
package omg.xingzuo.liba_live.presenter


import net.http.util.ErrorParser
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PutRequest

import kotlinx.coroutines.launch

import live.sdk.LiveUrls
import live.sdk.LiveSdk
import app.live.pay.JsonResponseConverter
import app.live.core.HttpHeaderProvider

import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * describe: 申请描述-控制器
 */
class LiveApplyDescLivePresenter : BaseLivePresenter() {

    /**
     * describe: 请求取消申请
     */
    fun requestCancelApply(liveId: String, callback: (LiveNormalSuccessBean?, String?) -> Unit) {
        doUILaunch {
            val resultBean = doIOAsyncAndAwait {
                val params = HttpParams()
                val headers = HttpHeaderProvider.instance.buildCommonHeaders()
                headers.put(HttpHeaderProvider.instance.buildAuthHeaders())
                val url = "${LiveUrls.apiUrl}/live/apply/cannel/$liveId"
                val request = PutRequest<LiveNormalSuccessBean>(url)
                // execute() blocks, so the continuation is resumed inline. Each branch below
                // resumes exactly once: without a resume the caller would stay suspended, and a
                // second resume would throw.
                suspendCoroutine<CoroutineResultBean<LiveNormalSuccessBean>> { continuation ->
                    val type = LiveNormalSuccessTypeToken().type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonResponseConverter<LiveNormalSuccessBean>(type))
                    try {
                        val response = request.adapt().execute()
                        if (response != null) {
                            // A successful response whose body is null still counts as a failure
                            // and goes to ErrorParser for its message and code.
                            val bean = if (response.isSuccessful && response.body() != null) {
                                CoroutineResultBean(response.body(), true)
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(response)
                                CoroutineResultBean<LiveNormalSuccessBean>(null, false, errorInfo.message, errorInfo.code)
                            }
                            continuation.resume(bean)
                        } else {
                            // A null response and a caught exception both give the generic error
                            // string with code -1, so the result alone cannot tell them apart.
                            val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                            continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, msg, -1))
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                        continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, msg, -1))
                    }
                }
            }
            val bean = resultBean.bean
            // When bean is present the callback gets it with a null message. Otherwise it gets
            // null and the message from ErrorParser or the generic string.
            if(bean != null){
                callback(bean, null)
            }else{
                callback(null, resultBean.msg)
            }
        }
    }
}
