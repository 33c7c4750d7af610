package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import kotlinx.coroutines.launch
import lib.common.util.helper.UploadHelper
import net.http.util.ErrorParser
import pay.order.OrderApi
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLiveCoroutineScopeExt
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.BaziPaipanBean
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean
import omg.xingzuo.liba_live.bean.LiveRoomInfoData
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LiveRoomLivePresenter : BaseLiveCoroutineScopeExt() {

    fun requestAnchorRejectVoice(userId: String, callback: (voiceData: LiveRoomVoiceData?, msg: String?) -> Unit) {
        launch {
            // Without room info no request is sent, and the caller gets the generic error text.
            val roomInfo = liveRoomInfo ?: let {
                callback.invoke(null, LiveSdk.application.resources.getString(R.string.xz_live_normal_error))
                return@launch
            }
            val result = doIOAsyncAndAwait {
                return@doIOAsyncAndAwait anchorRejectVoiceRequest(roomInfo)
            }

            // Only a non-null seat_data counts as success. Otherwise the caller gets result.msg,
            // which may be null.
            val voiceData = result.bean?.data?.seat_data
            voiceData?.let {
                callback.invoke(it, LiveSdk.application.resources.getString(R.string.xz_live_user_go_voice_success))
            } ?: callback.invoke(null, result.msg)
        }
    }

    fun requestBazi(gender: String,
                    province: String,
                    city: String,
                    region: String,
                    birthday: String,
                    name: String,
                    callback :(data: BaziPaipanBean?, msg: String?) -> Unit) {
        launch {
            val result = doIOAsyncAndAwait {
                val headerProvider = HttpHeaderProvider

                // The current year by the device clock, sent as "type", so the value changes when
                // the year rolls over.
                val year = Calendar.getInstance().get(Calendar.YEAR)

                val params = HttpParams().apply {
                    put("gender", gender)
                    put("encryption", "no")
                    put("type", year)
                    put("name", name)
                    put("birthday", birthday)
                    put("hour_mark", "0")
                    put("filter", "bazipaipan,baseinfo,xiyongshen,wuxing")
                    put("exclude_dayun", 0)
                }
                // The block runs synchronously on the calling thread, so every branch below must
                // resume the continuation exactly once. A missed resume leaves the coroutine
                // suspended forever, and a second resume throws IllegalStateException.
                val getResponseResult = suspendCoroutine<CoroutineResultBean<BaziPaipanBean>?> { continuation ->
                    val BASE_URL = "https://api.service.example"
                    val PATH = "/algorithm/v2/bazi/base/all"
                    val params = params
                    val url =BASE_URL + PATH
                    val headers = headerProvider.buildCommonHeaders()
                    headers.put(headerProvider.buildAuthHeaders())
                    val host = "api.service.example"
                    val method = "GET"
                    // The signature covers only host, method and PATH, not the query params, so it
                    // must match the url and GET request built here.
                    val signed = OrderApi.buildHmacHeaders(host, method, PATH)
                    headers.put(signed)
                    val request = GetRequest<BaziPaipanBean>(url)
                    val type = object : TypeToken<BaziPaipanBean>() {}.type
                    request.params(params)
                    request.headers(headers)
                    // The converter needs the TypeToken type so the body is parsed into
                    // BaziPaipanBean rather than a raw map.
                    UploadHelper.setGetConverter(type, request)
                    try {
                        val apiResponse = request.adapt().getApiResponse()
                        when (apiResponse) {
                            null -> {
                                continuation.resume(CoroutineResultBean<BaziPaipanBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
                            }
                            else -> {
                                // A successful response with null data is treated as a failure and
                                // handed to ErrorParser.
                                if (apiResponse.isSuccessful && apiResponse.data != null) {
                                    continuation.resume(CoroutineResultBean<BaziPaipanBean>(apiResponse.data, true))
                                } else {
                                    ErrorParser.getErrorInfo(apiResponse).let { errorInfo ->
                                        continuation.resume(CoroutineResultBean<BaziPaipanBean>(null, false, errorInfo.message, errorInfo.code))
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Thrown errors are reported the same way as a null response, with the
                        // generic text and code -1.
                        continuation.resume(CoroutineResultBean<BaziPaipanBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
                    }
                }
                return@doIOAsyncAndAwait getResponseResult
            }

            // result itself may be null. In that case the callback gets a null message as well as
            // null data.
            result?.bean?.let {
                callback.invoke(it, null)
            } ?: callback.invoke(null, result?.msg)
        }
    }


    /**
     * 关闭直播间
     */
    suspend fun requestCloseLiveRoomData(info: LiveRoomInfoData): CoroutineResultBean<LiveNormalSuccessBean> {
        val headerProvider = HttpHeaderProvider
        val params = HttpParams().apply {
            put("lid", info.id)
        }
        val headers = headerProvider.buildCommonHeaders()
        headers.put(headerProvider.buildAuthHeaders())
        val url = LiveUrls.apiUrl + "/live/close"
        val request = PostRequest<LiveNormalSuccessBean>(url)
        // suspendCoroutine does not switch threads, so this blocking call runs wherever the caller
        // resumes. Unlike requestBazi, it is not wrapped in doIOAsyncAndAwait.
        return suspendCoroutine { continuation ->
            val type = object : TypeToken<LiveNormalSuccessBean>() {}.type
            request.params(params)
            request.headers(headers)
            UploadHelper.setPostConverter(type, request)
            try {
                val apiResponse = request.adapt().getApiResponse()
                when (apiResponse) {
                    null -> {
                        continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
                    }
                    else -> {
                        // Same success rule as requestBazi: isSuccessful alone is not enough
                        // without data.
                        if (apiResponse.isSuccessful && apiResponse.data != null) {
                            continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(apiResponse.data, true))
                        } else {
                            ErrorParser.getErrorInfo(apiResponse).let { errorInfo ->
                                continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, errorInfo.message, errorInfo.code))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(CoroutineResultBean<LiveNormalSuccessBean>(null, false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1))
            }
        }
    }
}
