/*
 * Submits live-stream applications and loads the data that the application screen needs, reporting
 * each outcome to a callback supplied by the caller. requestApplyData has two paths. It either
 * uploads a new cover image to the media host and then posts the form with the returned URL, or it
 * posts the form at once with a cover URL that already exists. requestApplyType fetches the first
 * page of past applications, then the category list, and passes both to its callback. Each network
 * call runs in a doIOAsyncAndAwait block inside doUILaunch, sends common and auth headers, and
 * wraps its outcome in a CoroutineResultBean holding either the parsed body or an error message
 * and code.
 */
package omg.xingzuo.liba_live.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import common.util.log.LogUtil
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import pay.order.OrderApi
import net.http.client.call.Response2
import app.support2.AppHelpers
import net.http.util.ErrorParser
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.Data
import omg.xingzuo.liba_live.bean.HistoryData
import omg.xingzuo.liba_live.bean.LiveApplyHistoryBean
import omg.xingzuo.liba_live.bean.LiveApplySubmitResultBean
import omg.xingzuo.liba_live.bean.LiveApplyTypeBean
import omg.xingzuo.liba_live.bean.UploadImageOssBean
import java.io.File

/**
 * Holds no fields of its own; every request builds its params and headers fresh.
 */
class LiveApplyLivePresenter : BaseLivePresenter() {

    /**
     * A null defaultImg means a new cover must be uploaded from filePath, so filePath must then be
     * non-null. A non-null defaultImg is sent unchanged as the cover. On success the callback
     * receives the whole result bean and a null message; on failure it receives a null bean and a
     * message.
     */
    fun requestApplyData(defaultImg: String?,
                         filePath: String?,
                         title: String,
                         cateId: String,
                         announcement: String,
                         conclusion: String,
                         startDate: String,
                         isFreeTenMin: Int,
                         callback: (LiveApplySubmitResultBean?, String?) -> Unit) {
        LogUtil.error("日志", "参数：${isFreeTenMin}")
        doUILaunch {
            // 判断是否上传的是旧的图片
            val result = if (defaultImg == null) { // 上传的是新的图片
                // 进行OSS上传
                val uploadImgResultDeferred = doIOAsyncAndAwait {
                    val uploadToken = HttpHeaderProvider.instance
                    val params = HttpParams()
                    // filePath!! runs before the try block, so a null path throws here rather than
                    // producing a failed CoroutineResultBean.
                    params.put("file", File(filePath!!))
                    val header = uploadToken.buildCommonHeaders()
                    header.put(uploadToken.buildAuthHeaders())
                    // Only the image upload and the history list add these signed headers. The
                    // signature covers the media host, the POST method and the /app/image path, so
                    // it must match the url built on the next line.
                    val authorizationHeaders = OrderApi.buildHmacHeaders(LiveUrls.mediaHost, "POST", "/app/image")
                    header.put(authorizationHeaders)
                    val url = "${LiveUrls.mediaUrl}/app/image"

                    val postRequest = OkGo.post<UploadImageOssBean>(url)
                    postRequest.params(params)
                    postRequest.headers(header)
                    // Registers the type token so the response body is parsed into
                    // UploadImageOssBean rather than a raw type.
                    AppHelpers.setPostConverter(UploadImageOssTypeToken().type, postRequest)

                    try {
                        // Every request here maps its outcome the same way. A successful response
                        // with a body becomes a success bean. A response that is not successful,
                        // or has no body, becomes the message and code from ErrorParser. A null
                        // response or any thrown exception becomes the generic
                        // xz_live_normal_error string with code -1.
                        val postResponse = Response2(postRequest.adapt())
                        val data2 = postResponse.apiResponse()
                        if (data2 != null) {
                            if (data2.isSuccessful && data2.body != null) {
                                CoroutineResultBean(data2.body, true)
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(data2)
                                CoroutineResultBean(null, false, errorInfo.message, errorInfo.code)
                            }
                        } else {
                            CoroutineResultBean(null, false,
                                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CoroutineResultBean(null, false,
                                LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
                    }
                }
                // A failed upload leaves bean null, so uploadImgResult is null in that case and in
                // the case of a successful response whose data is null.
                val uploadImgResult = uploadImgResultDeferred.bean?.data

                // The form is submitted only after the upload has been awaited, because its cover
                // field needs the uploaded URL.
                if (uploadImgResult != null) {
                    val requestUploadImageResultDeferred = doIOAsyncAndAwait {
                        val uploadToken = HttpHeaderProvider.instance
                        val params = HttpParams()
                        params.put("title", title)
                        params.put("cate_id", cateId)
                        params.put("announcement", announcement)
                        params.put("conclusion", conclusion)
                        params.put("cover", uploadImgResult.url)
                        params.put("start_date", startDate)
                        // isFreeTenMin is sent as the has_free_try_mike flag exactly as the caller
                        // passed it.
                        params.put("has_free_try_mike", isFreeTenMin)
                        val header = uploadToken.buildCommonHeaders()
                        header.put(uploadToken.buildAuthHeaders())
                        val url = "${LiveUrls.apiUrl}/live/apply"
                        val postRequest = OkGo.post<LiveApplySubmitResultBean>(url)
                        postRequest.params(params)
                        postRequest.headers(header)
                        // ApplySubmitRetryTypeToken and ApplySubmitResultTypeToken describe the
                        // same nullable bean type, so both branches parse the submission reply the
                        // same way.
                        AppHelpers.setPostConverter(ApplySubmitRetryTypeToken().type, postRequest)

                        try {
                            val postResponse = Response2(postRequest.adapt())
                            val data2 = postResponse.apiResponse()
                            if (data2 != null) {
                                if (data2.isSuccessful && data2.body != null) {
                                    CoroutineResultBean(data2.body, true)
                                } else {
                                    val errorInfo = ErrorParser.getErrorInfo(data2)
                                    CoroutineResultBean(null, false, errorInfo.message, errorInfo.code)
                                }
                            } else {
                                CoroutineResultBean(null, false,
                                        LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            CoroutineResultBean(null, false,
                                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)

                        }
                    }
                    // This awaited submission result becomes the value of result for the new-image
                    // branch.
                    requestUploadImageResultDeferred
                } else {
                    // Any upload failure gives the same fixed message. The upload's own error
                    // message and code from the bean above are not passed on.
                    callback(null, "图片上传失败")
                    // Returning from the launch block skips the shared callback handling below, so
                    // the callback runs exactly once on this path.
                    return@doUILaunch
                }
            } else {// 上传的是旧的图片，不需要上传图片，直接提交信息
                // Existing-cover path: one awaited request, with defaultImg used directly as the
                // cover URL.
                doIOAsyncAndAwait {
                    val uploadToken = HttpHeaderProvider.instance
                    val params = HttpParams()
                    params.put("title", title)
                    params.put("cate_id", cateId)
                    params.put("announcement", announcement)
                    params.put("conclusion", conclusion)
                    params.put("cover", defaultImg)
                    params.put("start_date", startDate)
                    params.put("has_free_try_mike", isFreeTenMin)
                    val header = uploadToken.buildCommonHeaders()
                    header.put(uploadToken.buildAuthHeaders())
                    val url = "${LiveUrls.apiUrl}/live/apply"

                    val postRequest = OkGo.post<LiveApplySubmitResultBean>(url)
                    postRequest.params(params)
                    postRequest.headers(header)
                    AppHelpers.setPostConverter(ApplySubmitResultTypeToken().type, postRequest)

                    try {
                        val postResponse = Response2(postRequest.adapt())
                        val data2 = postResponse.apiResponse()
                        if (data2 != null) {
                            if (data2.isSuccessful && data2.body != null) {
                                CoroutineResultBean(data2.body, true)
                            } else {
                                val errorInfo = ErrorParser.getErrorInfo(data2)
                                CoroutineResultBean(null, false, errorInfo.message, errorInfo.code)
                            }
                        } else {
                            CoroutineResultBean(null, false,
                                    LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CoroutineResultBean(null, false,
                                LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)

                    }
                }
            }

            // Success is judged by bean.data, not only by the success flag. A successful response
            // whose data is null therefore reaches the else branch and reports result.msg.
            val submitResult = result.bean?.data
            if (submitResult != null) {
                // The whole bean is passed, not just its data, so the caller can read any other
                // fields of the reply.
                callback(result.bean, null)
            } else {
                callback(null, result.msg)
            }
        }

    }

    /**
     * Only starts an empty doUILaunch block; no request is made.
     */
    fun requestApplyHistory() {
        doUILaunch {
        }
    }

    /**
     * The callback receives the categories, the history and an error message. The message is
     * non-null only when the category list fails; a failed history load is reported only as a null
     * history.
     */
    fun requestApplyType(callback: (Data?, HistoryData?, String?) -> Unit) {
        doUILaunch {
            // The history request is awaited before the category request starts, so the two run
            // one after the other. The second starts even if the first fails.
            val historyResult = doIOAsyncAndAwait {
                val uploadToken = HttpHeaderProvider.instance
                val params = HttpParams()
                // Only the first page of ten past applications is requested.
                params.put("page", 1)
                params.put("size", 10)
                val header = uploadToken.buildCommonHeaders()
                // The signature covers the API host, GET and /live/apply/list, so the path must
                // match the url built below.
                val sign = OrderApi.buildHmacHeaders(LiveUrls.apiHost, "GET", "/live/apply/list")
                header.put(sign)
                header.put(uploadToken.buildAuthHeaders())

                val url = "${LiveUrls.apiUrl}/live/apply/list"
                val postRequest = OkGo.get<LiveApplyHistoryBean>(url)
                postRequest.params(params)
                postRequest.headers(header)
                // The GET converter is used here, in contrast to the POST converter used in
                // requestApplyData.
                AppHelpers.setGetConverter(LiveApplyHistoryTypeToken().type, postRequest)

                try {
                    val responseBean = Response2(postRequest.adapt())
                    val data2 = responseBean.apiResponse()
                    if (data2 != null) {
                        if (data2.isSuccessful && data2.body != null) {
                            CoroutineResultBean(data2.body, true)
                        } else {
                            val errorInfo = ErrorParser.getErrorInfo(data2)
                            CoroutineResultBean(null, false, errorInfo.message, errorInfo.code)
                        }
                    } else {
                        CoroutineResultBean(null, false,
                                LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false,
                            LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
                }
            }

            // The category request sends no query params and, unlike the history request, no
            // signed HMAC headers.
            val typeResult = doIOAsyncAndAwait {
                val uploadToken = HttpHeaderProvider.instance
                val params = HttpParams()
                val header = uploadToken.buildCommonHeaders()
                header.put(uploadToken.buildAuthHeaders())
                val url = "${LiveUrls.apiUrl}/live/category/list"

                val postRequest = OkGo.get<LiveApplyTypeBean>(url)
                postRequest.params(params)
                postRequest.headers(header)
                AppHelpers.setGetConverter(LiveApplyTypeTypeToken().type, postRequest)

                try {
                    val responseBean = Response2(postRequest.adapt())
                    val data2 = responseBean.apiResponse()
                    if (data2 != null) {
                        if (data2.isSuccessful && data2.body != null) {
                            CoroutineResultBean(data2.body, true)
                        } else {
                            val errorInfo = ErrorParser.getErrorInfo(data2)
                            CoroutineResultBean(null, false, errorInfo.message, errorInfo.code)
                        }
                    } else {
                        CoroutineResultBean(null, false,
                                LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false,
                            LiveSdk.application.resources.getString(R.string.xz_live_normal_error), -1)
                }
            }

            // A failed history load yields null here, and the method still carries on to report
            // the categories.
            val applyHistoryList = historyResult?.bean?.data
            val applyTypeList = typeResult.bean?.data


            // Example: history fails and categories succeed, so the callback gets (categories,
            // null, null). If categories fail, it gets (null, history or null, the category error
            // message).
            if (applyTypeList != null) {
                callback(applyTypeList, applyHistoryList, null)
            } else {
                callback(null, applyHistoryList, typeResult.msg)
            }
        }
    }
}
