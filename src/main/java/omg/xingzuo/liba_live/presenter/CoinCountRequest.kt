/*
 * Fetches the logged-in user's ingots count and passes it to a callback. The block given to
 * doUILaunch calls doIOAsyncAndAwait, which builds and sends a signed GET to /order_app/ingots.
 * Every outcome of that request becomes a CoroutineResultBean: data, a server error, a null
 * response or a thrown exception. That result is awaited and turned into exactly one callback
 * call, either (bean, null) or (null, message).
 */
package omg.xingzuo.liba_live.presenter

import pay.order.OrderApi

import android.content.Context

import lib.net.http.client.MMCHttp
import net.http.client.call.Response2
import live.sdk.http.JsonConvert
import net.http.util.ErrorParser
import app.login.LoginMsgHandler
import com.lzy.okgo.model.HttpParams
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveUserIngotsBean

// 用户元宝数量
fun LivePayLivePresenter.requestCoinCount(context: Context, callback: (LiveUserIngotsBean?, String?) -> Unit) {
    doUILaunch {
        var bean = doIOAsyncAndAwait {
            val headers = HttpHeaderProvider.instance

            val params = HttpParams()
            // The user id comes from the login handler at the time of the call, so the count
            // belongs to whoever is logged in right then.
            val userId = LoginMsgHandler.getMsgHandler().getUserId()
            params.put("user_id", userId)

            val headerMap = headers.buildCommonHeaders()
            // The HMAC signature covers the host, the method "GET" and the path
            // "/order_app/ingots". These must match the URL built below, so an endpoint change
            // means editing both places.
            headerMap.put(OrderApi.buildHmacHeaders(LiveUrls.apiHost, "GET", "/order_app/ingots"))
            headerMap.put(headers.buildAuthHeaders())
            // This is the only request here that also adds the order module's common headers,
            // which is why it needs the context.
            headerMap.put(OrderApi.buildCommonHeaders(context))

            val request = MMCHttp.get<LiveUserIngotsBean>("${LiveUrls.apiUrl}/order_app/ingots")
                .params(params)
                .headers(headerMap)
                .converter(JsonConvert<LiveUserIngotsBean>(LiveUserIngotsBeanToken().type))

            try {
                // adapt() runs the call inside this block, so a network or parsing failure throws
                // and ends up in the catch below.
                val res = Response2(request.adapt())
                val apiResponse = res.apiResponse()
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
                // An exception is mapped to the same generic message and code -1 as a null
                // response, so the callback still runs.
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
        // The callback uses only the null check on bean. isSuccess and errorCode are dropped.
        if (bean.bean !== null) {
            callback(bean.bean, null)
        } else {
            callback(null, bean.msg)
        }
    }
}
