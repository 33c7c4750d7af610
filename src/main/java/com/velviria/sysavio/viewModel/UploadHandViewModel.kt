/*
 * Drives a palm-scan flow from image capture to a saved report. A camera or gallery pick hands one
 * image to uploadHandImage, which uploads the file to the media service. The returned URL is then
 * posted to the hand service to get a report id. requestNewReport polls that id, feeding staged
 * progress to mProgress on success or re-calling itself on failure. Every network call goes
 * through the inline execute helper, which turns the callback-style request into a suspending
 * HttpResult whose error or data the caller checks instead of catching. addReport is a separate
 * step that saves a finished report under a time-based name.
 */
package com.velviria.sysavio.viewModel

import android.app.Activity
import app.constellation2.ApiConfig
import app.constellation.util.DialogManager
import app.login2.HttpApi
import com.example.sysavio_lib.R
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import com.lzy.okgo.request.base.Request
import com.velviria.sysavio.bean.HandAddReportResultBean
import com.velviria.sysavio.bean.HandReportList
import com.velviria.sysavio.bean.ReportResultNewBean
import com.velviria.sysavio.bean.UploadOssBean
import com.velviria.sysavio.bean.UploadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import live.sdk.http.JsonConvert
import app.ui.viewmodel.SuspendOwner
import app.base.http.owner.model.HttpResult
import common.util.log.LogUtil
import org.json.JSONObject
import net.http.client.call.Response2
import pay.order.OrderApi
import app.application.AppHolder
import app.ui.image.ImageEngineImpl
import app.login.util.PrefUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**注释：手相ViewModel(新)*/
class UploadHandViewModel : SuspendOwner() {
    //轮询重试次数
    var retryCount = 0

    //扫描进度回调
    var mProgress:
            ((Int, String?, Int, String?, String, ReportResultNewBean?, String?) -> Unit)? =
        { _, _, _, _, _, _, _ -> }

    /**
     * 调用相机拍照
     */
    fun takeCameraPhoto(
        activity: Activity,
        callback: (Boolean, reportId: String?, reportName: String?) -> Unit
    ) {
        // Both pickers allow a single compressed image, so uploadHandImage only ever looks at the
        // first entry of the result list.
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(ImageEngineImpl())
            .maxSelectNum(1)
            .isCompress(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // The loading dialog is shown before the upload starts; this method does not
                    // dismiss it.
                    DialogManager.INSTANCE.show(activity)
                    uploadHandImage(activity, result, callback)
                }

                override fun onCancel() {
                    // A cancelled capture reports failure with both id and name null, so callers
                    // can tell it apart from a failed upload, where a message is passed.
                    callback(false, null, null)
                }
            })

    }

    /**
     * 选择本地图片
     */
    fun pickGalleryPhoto(
        activity: Activity,
        callback: (Boolean, reportId: String?, reportName: String?) -> Unit
    ) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(ImageEngineImpl())
            .maxSelectNum(1)
            .isCompress(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Same hand-off as the camera path: show the dialog, then upload the single
                    // picked image.
                    DialogManager.INSTANCE.show(activity)
                    //开始上传
                    uploadHandImage(activity, result, callback)
                }

                // Cancelling the gallery also reports failure with null id and name.
                override fun onCancel() {
                    callback(false, null, null)
                }
            })

    }

    /**
     * 新上传接口
     */
    fun requestNewReport(
        activity: Activity,
        resId: String,
        id: String,
        path: String,
        callback: (Boolean, reportId: String?, reportName: String?) -> Unit
    ) {
        // Runs as a coroutine of this owner; resId and path are accepted but not read in this
        // body.
        launch {
            // The initial 500 ms pause is taken on an IO thread through wait, so the caller's
            // thread is not blocked.
            wait(500)
            val params = HttpParams()
            params.put("id", id)

            val url = "https://hand-service.example/hand/polling"

            //1、外层轮询接口
            val resp = checkHandResult(url, params)
            // Success needs both a non-exception response and a parsed body; anything else goes to
            // the retry branch below.
            val reportBean = resp.data
            if (resp.isSuccess() && reportBean != null) {
                //准备成功返回数据
                if (reportBean.code == "1") {
                    //返回成功，按阶段回调扫描进度
                    mProgress?.invoke(0, null, 0, reportBean.data?.imgUrl, id, reportBean, null)
                    // Stage 0 steps through 20, 40 and 60 after 300 ms pauses; after the initial 0
                    // it never reports 100.
                    for (j in 1..3) {
                        wait(300)
                        mProgress?.invoke(0, null, 20 * j, reportBean.data?.imgUrl, id, reportBean, null)
                    }
                    // Stage 1 reports 0, 33 and 66 at 800 ms intervals.
                    for (j in 0..2) {
                        wait(800)
                        mProgress?.invoke(1, null, 33 * j, reportBean.data?.imgUrl, id, reportBean, null)
                    }
                    // Stage 2 reports 0, 33, 66 and 99; with the earlier stages the whole
                    // animation takes 0.9 s plus 5.6 s after the 500 ms start delay.
                    for (j in 0..3) {
                        wait(800)
                        mProgress?.invoke(2, null, 33 * j, reportBean.data?.imgUrl, id, reportBean, null)
                    }

                } else {
                    //直接轮询查询结果方案
                    if (retryCount < 3) {
                        // A body whose code is not "1" waits 2 s before retrying, longer than the
                        // 1 s wait used when the request itself fails.
                        wait(2000)
                        // The retry re-enters this method, which launches a new coroutine and
                        // returns at once; the same callback is passed on so the final outcome
                        // still reaches the original caller.
                        requestNewReport(
                            activity, resId, id, "", callback = callback
                        )
                        // retryCount is a field shared by every call and is only ever incremented
                        // here and in the failure branch, so the limit of 3 counts retries of both
                        // kinds together.
                        retryCount++
                    } else {
                        PrefUtil.showToast(
                            AppHolder.application,
                            AppHolder.application.getString(R.string.handScanningError)
                        )
                        // Once retries are exhausted, failure is reported with empty strings
                        // rather than nulls for id and name.
                        callback(false, "", "")

                    }
                }
            } else {
                //请求失败时的retry方案
                if (retryCount < 3) {

                    // A failed or empty response is retried after a 1 s pause, up to the same
                    // shared limit.
                    wait(1000)
                    requestNewReport(
                        activity, resId, id, "", callback = callback
                    )
                    retryCount++
                } else {
                    // Here the callback fires before the toast, the reverse of the order in the
                    // code-mismatch branch.
                    callback(false, "", "")

                    PrefUtil.showToast(
                        AppHolder.application,
                        AppHolder.application.getString(R.string.handScanningError)
                    )
                }
            }
        }
    }

    /**
     * 上传拍照或从相册选择的图片，获取图片地址
     */
    private fun uploadHandImage(
        activity: Activity,
        list: List<LocalMedia?>,
        callback: (Boolean, reportId: String?, reportName: String?) -> Unit
    ) {
        launch {
            // An empty list or a null first item ends the coroutine without invoking the callback.
            if (list.isEmpty() || list[0] == null) return@launch
            // The compressed file is preferred, falling back to the original path and then to an
            // empty string.
            val pathStr = list[0]?.compressPath ?: list[0]?.path ?: ""

            val params = HttpParams()
            params.put("file", File(pathStr))
            // 设置hmac参数
            val header = HttpApi.instance.defaultHeaders()
            // The HMAC headers are added to the first header object, while the request below is
            // sent with the separately created headers.
            val hmacHeaders =
                OrderApi.buildHmacHeaders(ApiConfig.MEDIA_HOST, "POST", "/app/image")
            header.put(hmacHeaders)

            val url = "${ApiConfig.MEDIA_BASE_URL}/app/image"
            val headers = HttpApi.instance.defaultHeaders()
            // The file goes in the form params and the JSON body is null, so the upload is carried
            // by the params.
            val uploadOSSResult = execute<UploadResult>(
                url, PostRequest<UploadResult>(url).upJson(null as String?), params, headers, false
            )

            // Only an exception counts as failure here; a response whose data is null still goes
            // on to the next step with empty res_id and url.
            uploadOSSResult.exception?.let {
                // 处理接口失败
                callback(false, null, AppHolder.application.resources.getString(R.string.handUploadError))
                LogUtil.debug("SysaVioLog", it.toString())
            } ?: run {
                // The upload response wraps the payload in an inner data object holding res_id and
                // url.
                val realPath = uploadOSSResult.data?.data
                val resId = realPath?.res_id ?: ""
                val url = realPath?.url ?: ""
                // The uploaded image URL is passed on so the hand service can create the scan from
                // it.
                requestGetReportIdFromImage(activity, resId, url, callback)
            }
        }

    }

    /**
     * 获取手相扫描ID
     */
    private fun requestGetReportIdFromImage(
        activity: Activity,
        resId: String,
        url: String,
        callback: (Boolean, reportId: String?, reportName: String?) -> Unit
    ) {
        launch {
            val params = HttpParams()

            // 设置hmac参数
            val header = HttpApi.instance.defaultHeaders()
            // As in the upload step, the HMAC headers go into header, and the request is sent with
            // headers.
            val hmacHeaders =
                OrderApi.buildHmacHeaders("https://hand-service.example", "POST", "/hand/uploadImgUrl")
            header.put(hmacHeaders)

            val requestUrl = "https://hand-service.example/hand/uploadImgUrl"
            val headers = HttpApi.instance.defaultHeaders()
            // The body is a JSON object carrying the image URL and a fixed business label.
            val jsonMedia = JSONObject()
                .put("url", url)
                .put("business", "Android_塔罗占卜GM")
                .toString()

            val uploadHttpResult = execute<UploadOssBean>(
                requestUrl, PostRequest<UploadOssBean>(requestUrl).upJson(jsonMedia), params, headers, false
            )
            // A present body is enough to continue; a missing inner id becomes an empty string and
            // is still polled.
            uploadHttpResult.data?.let {

                val txtReportId = uploadHttpResult.data?.data?.id ?: ""

                // The new report id starts the polling loop, which owns the callback from here on.
                requestNewReport(activity, resId, txtReportId, url, callback)

            }


                ?: run {
                    // With no body at all, failure is reported with the upload-error message and a
                    // toast is shown.
                    callback(false, null, AppHolder.application.resources.getString(R.string.handUploadError))
                    PrefUtil.showToast(
                        AppHolder.application,
                        AppHolder.application.getString(R.string.handUploadError)
                    )
                }
        }


    }

    /**
     * 添加报告 /hands/report/add
     */
    fun addReport(
        id: String,
        callback: (Boolean, reportId: String?, reportName: String?) -> Unit
    ) {
        launch {
            // The report name is the current month, day and time, for example 5 March at 14:07
            // gives "0305-14:07".
            val name = Calendar.getInstance()?.time?.let { SimpleDateFormat("MMdd-HH:mm").format(it) } ?: ""

            val params = HttpParams()
            params.put("version", "v2")
            params.put("report_id", id)
            params.put("name", name)


            // 设置hmac参数
            val header = HttpApi.instance.defaultHeaders()
            val hmacHeaders =
                OrderApi.buildHmacHeaders(OrderApi.getApiHost(), "POST", "/hands/report/add")
            // Unlike the upload steps, this request is sent with the header object that carries
            // the HMAC values.
            header.put(hmacHeaders)

            val url = "${ApiConfig.API_BASE_URL}/hands/report/add"
            val addReportResult = execute<HandAddReportResultBean>(
                url, PostRequest<HandAddReportResultBean>(url).upJson(null as String?), params, header, false
            )

            addReportResult.data?.let {
                // A body with no code defaults to 0, which is treated as failure like any value
                // other than 200.
                val isSuccess = addReportResult.data?.code ?: 0
                val msg = addReportResult.data?.msg
                if (isSuccess != 200) {

                    // Failure still passes the id and generated name back, and the server message
                    // is shown as a toast.
                    callback(false, id, name)

                    PrefUtil.showToast(AppHolder.application, msg)
                } else {
                    //添加入列表成功
                    callback(true, id, name)
                }
            }
                ?: run {
                    // A missing body shows the report-error toast and reports failure with the
                    // same id and name.
                    PrefUtil.showToast(
                        AppHolder.application,
                        AppHolder.application.getString(R.string.handGetReportError)
                    )
                    callback(false, id, name)
                }
        }

    }

    /**
     * 7.获取报告列表
     */
    private fun requestReportList() {
        // Requests the first page of 10 reports with all set to 0.
        launch {
            val params = HttpParams()
            params.put("page", 1)
            params.put("size", 10)
            params.put("all", 0)

            // 设置hmac参数
            val header = HttpApi.instance.defaultHeaders()
            val hmacHeaders = OrderApi.buildHmacHeaders(OrderApi.getApiHost(), "GET", "/hands/report/lst")
            header.put(hmacHeaders)
            LogUtil.debug("", "")
            val url = "${ApiConfig.API_BASE_URL}/hands/report/lst"


            val reportList = execute<HandReportList>(
                url, GetRequest<HandReportList>(url), params, header, false
            )


            // On success it only logs the first report's name once for each item in the list;
            // nothing is returned or stored.
            if (reportList.isSuccess()) {
                reportList.data?.data?.data?.let { list ->
                    val bean2 = reportList.data?.data?.data?.getOrNull(0)
                    for (bean1 in list) {
                        LogUtil.error("日志", "数据：${bean2?.name}")
                    }
                }
            }
        }

    }

    /**
     * 6.检查手相结果准备情况
     */
    private suspend fun checkHandResult(url: String, params: HttpParams): HttpResult<ReportResultNewBean> {

        // The polling request is sent with no headers and no caching.
        return execute<ReportResultNewBean>(
            url, GetRequest<ReportResultNewBean>(url), params, null, false
        )
    }


    /**
     * 在IO线程中休眠指定毫秒
     *
     * @param time
     */
    private suspend fun wait(time: Long) {
        // Thread.sleep blocks an IO-dispatcher thread rather than suspending, so each pause
        // occupies one IO thread for its duration.
        return withContext(Dispatchers.IO) {
            Thread.sleep(time)
        }
    }

    /**
     * 在IO线程中同步执行请求，失败时返回带异常的结果
     *
     * @param url
     * @param request
     * @param params
     * @param headers
     * @param useCache
     * @return
     */
    private suspend inline fun <reified T> execute(
        url: String,
        request: Request<T, *>,
        params: HttpParams?,
        headers: HttpHeaders?,
        useCache: Boolean = false
    ): HttpResult<T> {

        // The function is inline with reified T so that TypeToken captures the concrete bean type
        // for JsonConvert.
        return withContext(Dispatchers.IO) {
            // The outer withContext moves work to IO; the request runs synchronously inside the
            // block and resumes the continuation exactly once, from either the try or the catch.
            suspendCancellableCoroutine<HttpResult<T>> { continuation ->

                val type = object : TypeToken<T>() {}.type
                // Params and headers are optional; null leaves the request unchanged.
                params?.let { request.params(it) }
                headers?.let { request.headers(it) }

                // When enabled, results are cached under the URL for two hours (7,200,000 ms);
                // every call in this class passes false.
                if (useCache) {
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    request.cacheKey(url)
                    request.cacheTime(TimeUnit.HOURS.toMillis(2))
                }

                //不处理data，在ViewModel中处理
                request.converter(JsonConvert<T>(type))


                try {
                    // Response2 gives the body and any throwable together instead of
                    // throwing.
                    val response = Response2(request.adapt()).apiResponse()

                    // Body and exception are passed through together, so the caller may get data,
                    // an error, or neither.
                    continuation.resume(HttpResult(response.body, response.exception))
                } catch (throwable: Throwable) {
                    // Any throwable from building or running the request is logged and returned as
                    // a result with null data.
                    throwable.printStackTrace()
                    // Exceptions become an HttpResult with null data, so callers check error or
                    // data rather than catching.
                    continuation.resume(HttpResult<T>(null, throwable))
                }

            }
        }

    }

}
