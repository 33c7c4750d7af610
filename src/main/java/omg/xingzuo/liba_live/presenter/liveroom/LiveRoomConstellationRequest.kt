/*
 * Fetches two sets of chart data for one set of birth details, one after the other: first a
 * horoscope chart as JSON, then astrolabe data. Each request carries common, auth and HMAC
 * headers. Its outcome is wrapped in a CoroutineResultBean, so failures become messages rather
 * than exceptions. The callback gets both results only when both requests succeed; otherwise it
 * gets an error message.
 */
package omg.xingzuo.liba_live.presenter.liveroom


import net.http.util.ErrorParser
import lib.net.http.client.MMCHttp
import app.support2.AppHelpers
import com.lzy.okgo.model.HttpParams
import common.util.log.LogUtil
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveConstellationBean
import omg.xingzuo.liba_live.bean.LiveConstellationSvga
import pay.order.OrderApi

internal suspend fun LiveRoomLivePresenter.requestConstellation(gender: String?, province: String?, city: String?, region: String?, birthday: String?, name: String?, callback: (LiveConstellationSvga?, LiveConstellationBean?, String?) -> Unit) {
    // Timestamps logged before, between and after the two calls show in the log how long each
    // request takes.
    LogUtil.log("${"XINGPAN1->"}${System.currentTimeMillis()}")
    // The second block starts only after body1 has been awaited, so the two requests run in
    // sequence and never overlap.
    val body1 = doIOAsyncAndAwait {
        val params = HttpParams()
        params.put("gender", gender)
        params.put("encryption", "no")
        params.put("province", province)
        params.put("city", city)
        params.put("region", region)
        params.put("birthday", birthday)
        params.put("svg_type", "json")
        val headers = HttpHeaderProvider.instance.buildCommonHeaders()
        headers.put(HttpHeaderProvider.instance.buildAuthHeaders())
        // The HMAC headers are built from the host, the method and the path, so this path must
        // stay the same as the one in the URL on the next line.
        headers.put(OrderApi.buildHmacHeaders(LiveUrls.apiHost, "GET", "/algorithm/v1/xz/horoscope/svg"))
        val url = "${LiveUrls.apiUrl}/algorithm/v1/xz/horoscope/svg"
        val type = LiveConstellationSvgaTypeToken().type
        // The TypeToken's Type is handed to the request's converter, so the response body is
        // parsed as LiveConstellationSvga.
        val request = MMCHttp.get<LiveConstellationSvga>(url).params(params).headers(headers).also { AppHelpers.setGetConverter(type, it) }
        try {
            val body = request.adapt().execute()
            // A null response and any thrown exception both give the generic error string with
            // code -1. An unsuccessful or empty response instead gives the message and code parsed
            // by ErrorParser.
            if (body == null) {
                CoroutineResultBean<LiveConstellationSvga>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
            } else if (body.isSuccessful && body.body() != null) {
                CoroutineResultBean<LiveConstellationSvga>(body.body(), true)
            } else {
                //解析错误信息
                val error = ErrorParser.getErrorInfo(body)
                CoroutineResultBean<LiveConstellationSvga>(null, false, error.message, error.code)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            CoroutineResultBean<LiveConstellationSvga>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
        }
    }
    LogUtil.log("${"XINGPAN2->"}${System.currentTimeMillis()}")
    val body2 = doIOAsyncAndAwait {
        val params = HttpParams()
        params.put("name", name)
        params.put("gender", gender)
        params.put("birthday", birthday)
        params.put("is_dst", "1")
        // Province, city and region are joined with hyphens: for example, province A, city B and
        // region C give "A-B-C". A null part appears as the text "null".
        params.put("home_place", "$province-$city-$region")
        params.put("language", "zh-cn")
        params.put("encryption", "no")
        val headers = HttpHeaderProvider.instance.buildCommonHeaders()
        headers.put(HttpHeaderProvider.instance.buildAuthHeaders())
        // The same signing rule applies here: this path must match the astrolabe URL below.
        headers.put(OrderApi.buildHmacHeaders(LiveUrls.apiHost, "GET", "/algorithm/v1/util/star/astrolabe"))
        val url = "${LiveUrls.apiUrl}/algorithm/v1/util/star/astrolabe"
        val type = LiveConstellationBeanTypeToken().type
        val request = MMCHttp.get<LiveConstellationBean>(url).params(params).headers(headers).also { AppHelpers.setGetConverter(type, it) }
        try {
            val body = request.adapt().execute()
            if (body == null) {
                CoroutineResultBean<LiveConstellationBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
            } else if (body.isSuccessful && body.body() != null) {
                CoroutineResultBean<LiveConstellationBean>(body.body(), true)
            } else {
                //解析错误信息
                val error = ErrorParser.getErrorInfo(body)
                CoroutineResultBean<LiveConstellationBean>(null, false, error.message, error.code)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            CoroutineResultBean<LiveConstellationBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
        }
    }
    LogUtil.log("${"XINGPAN3->"}${System.currentTimeMillis()}")
    // The horoscope failure is checked first. If both requests failed, only body1's message
    // reaches the callback. A successful astrolabe result is dropped whenever the horoscope
    // request failed.
    if (body1.bean == null) {
        callback.invoke(null, null, body1.msg)
    } else if (body2.bean == null) {
        callback.invoke(null, null, body2.msg)
    } else {
        // Both beans are known to be non-null here, so the error argument is null exactly when
        // both results are delivered.
        callback.invoke(body1.bean!!, body2.bean!!, null)
    }
}
