/*
 * Fetches a palm report with two GET requests run one after the other. The polling request's typed
 * result is later handed to the callback. The signed request's encrypted payload is AES-decrypted
 * and parsed into a report bean, whose parts are collected into a list. Both requests go through a
 * helper that runs the blocking call on the IO dispatcher and turns failures into a result instead
 * of throwing. The activity's dialog is dismissed whether or not decryption yields text.
 */
package com.velviria.sysavio.viewModel

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.sysavio.bean.EncryptionBean
import com.velviria.sysavio.bean.PalmistryReportBean
import com.velviria.sysavio.bean.ReportResultNewBean
import app.util2.CommonUtils
import app.ui.upload.UploadStateViewModel
import app.constellation2.ApiConfig
import app.login2.HttpApi
import app.constellation.util.DialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import common.util.log.LogUtil
import pay.order.OrderApi
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * The callback runs only when decryption yields non-empty text, and its second argument is null if
 * the polling request failed.
 */
suspend fun UploadStateViewModel.requestReportDetail(
    callback: (ArrayList<Any>, ReportResultNewBean?) -> Unit,
    activity: Activity) {
    lateinit var result: HttpResult<ReportResultNewBean>
    lateinit var data: String
    val list = ArrayList<Any>()
    result = run {
        val params = HttpParams()
        val headers: HttpHeaders? = null
        val isUseCache = false
        // faceImagePath is sent as the report id in both requests, and faceImageUrl is sent as the
        // name in the second.
        params.put("id", faceImagePath)
        val url = "https://hand-service.example" + "/hand/polling"
        val result = requestCheckHandResult<ReportResultNewBean>(
            url = url,
            params = params,
            headers = headers,
            isUseCache = isUseCache,
            type = object : TypeToken<ReportResultNewBean>() {}.type
        )
        LogUtil.error(
            "SysaVioLog",
            "报告id：" + faceImagePath + "," + "名称：" + faceImageUrl
        )
        result

    }

    data = run {
        val params = HttpParams()
        params.put("name", faceImageUrl)
        params.put("birthday", "201003181100")
        params.put("gender", "female")
        params.put("id", faceImagePath)
        params.put("version", "v2")
        // The HMAC headers are built over the host, the method and the path, so "GET" and
        // "/algorithm/v2/hands" must match the request sent below.
        val headers = HttpApi.instance.defaultHeaders()
        headers.put(
            OrderApi.buildHmacHeaders(
                OrderApi.getApiHost(),
                "GET",
                "/algorithm/v2/hands"
            )
        )
        val url = ApiConfig.API_XZ_BASE_URL + "/algorithm/v2/hands"
        val res = requestCheckHandResult<EncryptionBean>(
            url = url,
            params = params,
            headers = headers,
            isUseCache = false,
            type = object : TypeToken<EncryptionBean>() {}.type
        )
        // A failed request or missing nested data becomes an empty string, which is still passed
        // to decryption.
        res.data?.data ?: ""

    }

    val plainText = CommonUtils.decryptAes(data)
    // A null or empty plaintext is only logged, so no list is delivered.
    if (plainText.isNullOrEmpty()) {
        LogUtil.error("SysaVioLog", "获取手相报告失败")
    } else {
        val bean: PalmistryReportBean = Gson().fromJson(plainText, PalmistryReportBean::class.java)
        bean.run {
            val palmistryReportIntro = bean
            list.add(palmistryReportIntro)

            // 手型
            list.add(bean.shou_xiang)

            // drop palm-line entries that carry no description
            bean.zhang_wen.dec.listIterator().run {
                // Removal goes through the iterator so the walk stays valid; descriptions "a", "",
                // "b" leave "a" and "b".
                while (hasNext()) {
                    val next = next()
                    if (next.dec.isEmpty()) remove()
                }
            }

            // 掌纹
            list.add(bean.zhang_wen)
        }
        // The list holds the whole bean at index 0, then shou_xiang, then the filtered zhang_wen.
        callback(list, result.data)
        Gson()
    }
    DialogManager.INSTANCE.dismiss(activity)

}

/**
 * Runs the blocking call on the IO dispatcher and never throws for a failed request. An exception
 * becomes an HttpResult with a null body.
 */
private suspend fun  <T> requestCheckHandResult(url: String, params:HttpParams?,headers:HttpHeaders?, isUseCache:Boolean, type: Type):
        HttpResult<T> = withContext(Dispatchers.IO) {
    val request = MMCHttp.get<T>(url)
    // execute blocks on the IO thread, so the continuation is resumed before this block returns.
    suspendCancellableCoroutine<HttpResult<T>> { continuation ->
        if (params != null) {
            request.params(params)
        }
        if (headers != null) {
            request.headers(headers)
        }

        // The cache is keyed by URL alone, so different params share one entry for two hours.
        if (isUseCache){
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheKey(url)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.converter(JsonConvert<T>(type))
        try {
            val response = request.adapt().execute()
            // A failure reported by the response is carried in the result rather than thrown, so
            // callers must check the body for null.
            continuation.resume(HttpResult(response.body(), response.exception))
        } catch (e: Throwable) {
            e.printStackTrace()
            continuation.resume(HttpResult(null, e))
        }
    }
}
