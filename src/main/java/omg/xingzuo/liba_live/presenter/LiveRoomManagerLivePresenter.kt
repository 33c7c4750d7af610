/*
 * Sends three anchor requests to the live API: edit the application details, fetch the room and
 * application info, and start a live session. Each public method starts a coroutine with
 * doUILaunch and moves the HTTP work into doIOAsyncAndAwait. Inside, suspendCoroutine turns the
 * blocking request into a suspend call. Every method builds common plus auth headers and sets a
 * Gson converter from a TypeToken. It then folds the outcome into a CoroutineResultBean and calls
 * its callback with either the payload or null, plus a message.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import net.http.client.call.Response2
import net.http.util.ErrorParser
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.LiveApplyRoomInfo
import omg.xingzuo.liba_live.bean.LiveApplyRoomInfoBean
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean
import omg.xingzuo.liba_live.bean.LiveStartLiveResultBean
import omg.xingzuo.liba_live.bean.StartLiveResult
import pay.order.OrderApi
import lib.net.http.client.MMCHttp
import app.support2.AppHelpers

/**
 * Holds no fields of its own; every call builds a fresh HttpParams, header set and request, so
 * concurrent calls share no request state here.
 */
class LiveRoomManagerLivePresenter : BaseLivePresenter() {

    /**
     * Posts the edited application details to /live/anchor/edit. On success the callback gets the
     * whole LiveNormalSuccessBean, while the other two methods pass on only its nested data.
     */
    fun updateApplyInfo(
        time: String?,
        introducation: String?,
        type: String,
        callback: (LiveNormalSuccessBean?, String?) -> Unit
    ) {
        doUILaunch {
            val resultBean = doIOAsyncAndAwait {
                val devProvider = HttpHeaderProvider.instance
                val params = HttpParams()
                // A null time leaves broadcast_time out of the form entirely rather than sending
                // an empty value; introducation is handled the same way below.
                time?.let {
                    params.put("broadcast_time", it)
                }
                introducation?.let {
                    params.put("introduction", it)
                }
                params.put("type", type)
                val headers = devProvider.buildCommonHeaders()
                headers.put(devProvider.buildAuthHeaders())
                // This local `type` shadows the `type` parameter, which is why the parameter is
                // put into params before this line; from here on `type` is the reflected Gson
                // type.
                val type = object : TypeToken<LiveNormalSuccessBean>() {}.type
                val url = LiveUrls.apiUrl + "/live/anchor/edit"
                val request = MMCHttp.post<LiveNormalSuccessBean>(url)
                // Every branch inside resumes the continuation exactly once: success, server
                // error, null response and exception. A path that skipped resume would leave the
                // caller suspended for good.
                suspendCoroutine<CoroutineResultBean<LiveNormalSuccessBean>> { continuation ->
                    request.params(params)
                    request.headers(headers)
                    // The TypeToken type tells the converter which bean to parse the response body
                    // into.
                    AppHelpers.setPostConverter(type, request)
                    try {
                        // The adapted call is wrapped in Response2, whose apiResponse() gives the
                        // parsed response, or null when there is none.
                        val response = Response2(request.adapt())
                        val fromResponse = response.apiResponse()
                        if (fromResponse != null) {
                            // Success needs both the success flag and non-null data. A successful
                            // reply with null data falls through to ErrorParser like any other
                            // failure.
                            if (fromResponse.isSuccessful() && fromResponse.data != null) {
                                continuation.resume(CoroutineResultBean(fromResponse.data, true))
                            } else {
                                // Carries the server's own message and code back in the result
                                // instead of the generic text.
                                val errorInfo = ErrorParser.getErrorInfo(fromResponse)
                                continuation.resume(CoroutineResultBean(null, false, errorInfo.message, errorInfo.code))
                            }
                        } else {
                            // A missing response maps to the localized generic error with code -1.
                            continuation.resume(
                                CoroutineResultBean(
                                    null,
                                    false,
                                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                                    -1
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        // Any thrown Exception gets the same generic message and -1 code as a null
                        // response, so callers cannot tell the two cases apart.
                        ex.printStackTrace()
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
            // On success the callback gets the bean; on failure it gets null with the error
            // message from whichever branch above produced it.
            val bean = resultBean.bean
            if (bean != null) {
                callback(bean, resultBean.msg)
            } else {
                callback(null, resultBean.msg)
            }
        }
    }

    /**
     * Fetches the anchor's application and room info with a parameterless GET. It is the only
     * method here that adds HMAC-signed headers.
     */
    fun requestLiveApplyInfo(callback: (data: LiveApplyRoomInfo?, msg: String?) -> Unit) {
        doUILaunch {
            val resultBean = doIOAsyncAndAwait {
                // The path is kept in its own value because it is used both in the signature and
                // in the URL, so the two always match.
                val path = "/live/anchor/manage/info"
                val devProvider = HttpHeaderProvider.instance
                val params = HttpParams()
                val headers = devProvider.buildCommonHeaders()
                // signed headers for this GET path
                headers.put(OrderApi.buildHmacHeaders(LiveUrls.apiHost, "GET", path))
                headers.put(devProvider.buildAuthHeaders())
                val type = object : TypeToken<LiveApplyRoomInfoBean>() {}.type
                val url = LiveUrls.apiUrl + path
                val request = MMCHttp.get<LiveApplyRoomInfoBean>(url)
                suspendCoroutine<CoroutineResultBean<LiveApplyRoomInfoBean>> { continuation ->
                    request.params(params)
                    request.headers(headers)
                    // GET requests use the GET converter setup; the POST methods use
                    // setPostConverter.
                    AppHelpers.setGetConverter(type, request)
                    try {
                        val response = Response2(request.adapt())
                        val fromResponse = response.apiResponse()
                        if (fromResponse != null) {
                            if (fromResponse.isSuccessful() && fromResponse.data != null) {
                                continuation.resume(CoroutineResultBean(fromResponse.data, true))
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(fromResponse)
                                continuation.resume(CoroutineResultBean(null, false, errorInfo.message, errorInfo.code))
                            }
                        } else {
                            continuation.resume(
                                CoroutineResultBean(
                                    null,
                                    false,
                                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                                    -1
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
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
            // Unwraps the nested data, so the callback gets null either when the request failed or
            // when the bean came back without data. In the second case msg holds whatever the
            // success result carried.
            val bean = resultBean.bean?.data
            if (bean != null) {
                callback(bean, resultBean.msg)
            } else {
                callback(null, resultBean.msg)
            }
        }
    }

    /**
     * Starts the live session identified by liveId by posting to /live/start. The callback
     * receives the StartLiveResult nested in the response bean.
     */
    fun requestStartLive(liveId:String,callback: (data: StartLiveResult?, msg: String?) -> Unit){
        doUILaunch {
            val resultBean = doIOAsyncAndAwait {
                val devProvider = HttpHeaderProvider.instance
                val params = HttpParams()
                // liveId is a non-null String, so lid is always sent, unlike the optional fields
                // in updateApplyInfo.
                params.put("lid", liveId)
                val headers = devProvider.buildCommonHeaders()
                headers.put(devProvider.buildAuthHeaders())
                val type = object : TypeToken<LiveStartLiveResultBean>() {}.type
                val url = LiveUrls.apiUrl + "/live/start"
                // The request's generic type must match the TypeToken below and the
                // CoroutineResultBean type, or the converter would parse into the wrong bean.
                val request = MMCHttp.post<LiveStartLiveResultBean>(url)
                suspendCoroutine<CoroutineResultBean<LiveStartLiveResultBean>> { continuation ->
                    request.params(params)
                    request.headers(headers)
                    AppHelpers.setPostConverter(type, request)
                    try {
                        val response = Response2(request.adapt())
                        val fromResponse = response.apiResponse()
                        if (fromResponse != null) {
                            if (fromResponse.isSuccessful() && fromResponse.data != null) {
                                continuation.resume(CoroutineResultBean(fromResponse.data, true))
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(fromResponse)
                                continuation.resume(CoroutineResultBean(null, false, errorInfo.message, errorInfo.code))
                            }
                        } else {
                            continuation.resume(
                                CoroutineResultBean(
                                    null,
                                    false,
                                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error),
                                    -1
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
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
            // As in requestLiveApplyInfo, a failed call and a success without data both give a
            // null result to the callback.
            val bean = resultBean.bean?.data
            if (bean != null) {
                callback(bean, resultBean.msg)
            } else {
                callback(null, resultBean.msg)
            }
        }
    }

}
