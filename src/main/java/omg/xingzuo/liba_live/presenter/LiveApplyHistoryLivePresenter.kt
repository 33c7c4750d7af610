/*
 * Fetches one page of live application history with a signed GET and passes only the inner data
 * object to a callback. Inside doIOAsyncAndAwait the request is built, executed and wrapped into a
 * CoroutineResultBean, and the outer block then unwraps bean.data. Headers go on in order: the
 * common set, then an HMAC signature over host, method and path, then the auth headers. The
 * response is parsed with the Gson type from LiveApplyHistoryTypeToken.
 */
package omg.xingzuo.liba_live.presenter

import pay.order.OrderApi


import net.http.util.ErrorParser
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest

import kotlinx.coroutines.launch

import live.sdk.LiveUrls
import live.sdk.LiveSdk
import app.live.pay.JsonResponseConverter
import app.live.core.HttpHeaderProvider


import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.HistoryData
import omg.xingzuo.liba_live.bean.LiveApplyHistoryBean

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * describe: 申请历史-控制器
 */
class LiveApplyHistoryLivePresenter : BaseLivePresenter() {

    /**
     * describe: 请求获取申请历史
     */
    fun requestApplyHistory(page: Int,
                            callback: (HistoryData?, String?) -> Unit) {
        doUILaunch {
            val resultBean = doIOAsyncAndAwait {
                val params = HttpParams().apply {
                    put("page", page)
                    // The page size is fixed at 10 and only page varies, so page 2 is sent as
                    // page=2 and size=10.
                    put("size", 10)
                }
                val headers = HttpHeaderProvider.instance.buildCommonHeaders()
                // The signature is built over the method "GET" and this path, so both must change
                // together with the request type and the URL below.
                headers.put(OrderApi.buildHmacHeaders(LiveUrls.apiHost, "GET", "/live/apply/list"))
                headers.put(HttpHeaderProvider.instance.buildAuthHeaders())
                val url = "${LiveUrls.apiUrl}/live/apply/list"
                val request = GetRequest<LiveApplyHistoryBean>(url)
                // The request runs synchronously, so each branch below must resume the
                // continuation exactly once, or the awaiting block would hang or throw.
                suspendCoroutine<CoroutineResultBean<LiveApplyHistoryBean>> { continuation ->
                    val type = LiveApplyHistoryTypeToken().type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonResponseConverter<LiveApplyHistoryBean>(type))
                    try {
                        val response = request.adapt().execute()
                        if (response != null) {
                            // A successful response with a null body is still treated as a failure
                            // and sent to ErrorParser.
                            val bean = if (response.isSuccessful && response.body() != null) {
                                CoroutineResultBean(response.body(), true)
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(response)
                                CoroutineResultBean<LiveApplyHistoryBean>(null, false, errorInfo.message, errorInfo.code)
                            }
                            continuation.resume(bean)
                        } else {
                            // Both a null response and any caught exception give the generic error
                            // string with code -1.
                            val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                            continuation.resume(CoroutineResultBean<LiveApplyHistoryBean>(null, false, msg, -1))
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                        continuation.resume(CoroutineResultBean<LiveApplyHistoryBean>(null, false, msg, -1))
                    }
                }
            }
            val bean = resultBean.bean
            // Success needs both a body and non-null data. A body without data still takes the
            // error branch and passes resultBean.msg.
            val historyData = bean?.data
            if(historyData != null){
                callback(historyData, null)
            }else{
                callback(null, resultBean.msg)
            }
        }
    }
}
