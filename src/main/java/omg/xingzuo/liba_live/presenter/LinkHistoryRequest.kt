/*
 * Loads one page of the anchor's link profit records and returns it through a callback. It follows
 * the same flow as the ingots request: a signed GET inside doIOAsyncAndAwait, one
 * CoroutineResultBean for every outcome, then a single callback with either the data or a message.
 */
package omg.xingzuo.liba_live.presenter

import pay.order.OrderApi

import lib.net.http.client.MMCHttp
import net.http.client.call.Response2
import live.sdk.http.JsonConvert
import net.http.util.ErrorParser
import com.lzy.okgo.model.HttpParams
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveLinkIncomeBean

// 连麦历史
fun LiveLinkIncomeLivePresenter.requestLinkHistory(
    page: Int,
    callback: (LiveLinkIncomeBean?, String?) -> Unit
) {
    doUILaunch {
        var bean = doIOAsyncAndAwait {
            val headers = HttpHeaderProvider.instance

            val params = HttpParams()
            // The page is sent as given and the size is fixed at 20, so each call returns at most
            // 20 records.
            params.put("page", page)
            params.put("size", 20)

            val headerMap = headers.buildCommonHeaders()
            // The signed path must match the request URL below. Unlike the ingots request, no
            // order-module common headers are added.
            headerMap.put(OrderApi.buildHmacHeaders(LiveUrls.apiHost, "GET", "/live/anchor/profit/record"))
            headerMap.put(headers.buildAuthHeaders())

            val request = MMCHttp.get<LiveLinkIncomeBean>("${LiveUrls.apiUrl}/live/anchor/profit/record")
                .params(params)
                .headers(headerMap)
                .converter(JsonConvert<LiveLinkIncomeBean>(LiveLinkIncomeBeanToken().type))

            try {
                val res = Response2(request.adapt())
                val apiResponse = res.apiResponse()
                // A null response and a thrown exception both give the generic error string with
                // code -1. Server errors take their message and code from ErrorParser.
                if (apiResponse == null) {
                    val resources = LiveSdk.application.resources
                    CoroutineResultBean(
                        bean = null,
                        isSuccess = false,
                        msg = resources.getString(R.string.xz_live_normal_error),
                        errorCode = -1
                    )
                } else if (apiResponse.isSuccessful() && apiResponse.data != null) {
                    CoroutineResultBean(
                        bean = apiResponse.data,
                        isSuccess = true
                    )
                } else {
                    val info = ErrorParser.getErrorInfo(apiResponse)
                    CoroutineResultBean(
                        bean = null,
                        isSuccess = false,
                        msg = info.message,
                        errorCode = info.code
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                val msg = LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                CoroutineResultBean(
                    bean = null,
                    isSuccess = false,
                    msg = msg,
                    errorCode = -1
                )
            }
        }
        // Only a non-null bean counts as success. The error code never reaches the callback.
        if (bean.bean !== null) {
            callback(bean.bean, null)
        } else {
            callback(null, bean.msg)
        }
    }
}
