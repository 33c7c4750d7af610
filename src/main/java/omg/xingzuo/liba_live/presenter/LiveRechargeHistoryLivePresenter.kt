/*
 * Fetches one page of the user's balance history from the live API and reports it through a
 * callback. The inner IO block builds the query and headers, runs the GET request, and wraps the
 * outcome in a CoroutineResultBean. The outer launched block waits for that result, then passes
 * either the parsed bean or an error message to the caller.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams

import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider

import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import net.http.util.ErrorParser

import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveRechargeHistoryBean

import pay.order.OrderApi

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps no fields of its own, so each call to requestRechargeHistory is independent.
 */
class LiveRechargeHistoryLivePresenter : BaseLivePresenter(){

    /**充值历史*/
    fun requestRechargeHistory(
        page:Int,
        callback: (
            bean: LiveRechargeHistoryBean?,
            errorMsg: String?
        ) -> Unit) {
        // The callback is invoked only after the awaited IO result arrives, so it is called once
        // per request.
        doUILaunch {
            val data = doIOAsyncAndAwait {
                val params = HttpParams()
                params.put("page",page)
                // The page size is fixed at 20, and the caller controls only the page number.
                params.put("size",20)
                val headers = HttpHeaderProvider.instance.buildCommonHeaders() //公用的头部
                // The HMAC headers are built from the method and path, so they must match the GET
                // call and the path used in the URL below.
                headers.put(OrderApi.buildHmacHeaders(LiveUrls.apiHost,"GET","/live/user/balance/history"))  //fxz请求头
                headers.put(HttpHeaderProvider.instance.buildAuthHeaders()) //swob鉴权头
                val url = LiveUrls.apiUrl + "/live/user/balance/history"
                val request = MMCHttp.get<LiveRechargeHistoryBean>(url)
                // Runs the request synchronously and hands the result back to the suspended caller
                suspendCoroutine<CoroutineResultBean<LiveRechargeHistoryBean>> { continuation ->
                    val type = object : TypeToken<LiveRechargeHistoryBean>() {}.type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConvert<LiveRechargeHistoryBean>(type))
                    try {
                        val response = request.adapt().execute()
                        if (response != null) {
                            // A response counts as success only if it is HTTP-successful and has a
                            // non-null body; otherwise ErrorParser supplies the message and code.
                            val result = if (response.isSuccessful && response.body() != null) {
                                CoroutineResultBean(response.body(), true)
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(response)
                                CoroutineResultBean<LiveRechargeHistoryBean>(null, false, errorInfo.message, errorInfo.code)
                            }
                            continuation.resume(result)
                        } else {
                            // A null response and a thrown exception both produce the generic
                            // error string with code -1.
                            val errorMsg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                            continuation.resume(CoroutineResultBean<LiveRechargeHistoryBean>(null, false, errorMsg, -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val errorMsg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                        continuation.resume(CoroutineResultBean<LiveRechargeHistoryBean>(null, false, errorMsg, -1))
                    }
                }
            }

            // Only the bean's presence decides the outcome, and the error code is not passed to
            // the callback.
            val retData = data.bean

            if(retData != null){
                callback(retData,null)
            }else {
                callback(null,data.msg)
            }
        }
    }
}
