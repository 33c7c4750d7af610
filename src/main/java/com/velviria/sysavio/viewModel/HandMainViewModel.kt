/*
 * Loads the first hand report from the server and stores its creation time locally.
 * getHandReportList requests page 1 with one item from /hands/report/lst. It signs the call with
 * HMAC headers from OrderApi for the GET method and that path. The request runs on the IO
 * dispatcher with a converter built from HandReportListTypeToken, and errors come back wrapped in
 * HttpResult instead of thrown. On success, each returned item's created_at, multiplied by 1000 as
 * a Long, is logged and written to MMKV under getHandReportTime.
 */
package com.velviria.sysavio.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.constellation2.ApiConfig
import app.login2.HttpApi
import app.constellation.util.MmkvHelper
import com.lzy.okgo.model.HttpParams
import com.velviria.sysavio.bean.HandReportList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import pay.order.OrderApi
import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import common.util.log.LogUtil
import kotlin.coroutines.resume

class HandMainViewModel : ViewModel() {

    fun getHandReportList() {
        viewModelScope.launch {
            val smsParams = HttpParams().apply {
                put("page", 1)
                // With size 1 the loop below writes at most one value; if more items arrived, each
                // put would overwrite the last.
                put("size", 1)
                put("all", 0)
            }

            val headers = HttpApi.instance.defaultHeaders().apply {
                // The signature covers this method and path, so the path must change together with
                // the url below.
                put(OrderApi.buildHmacHeaders(
                        OrderApi.getApiHost(),
                        "GET",
                        "/hands/report/lst"
                ))
            }
            LogUtil.log("", "")

            val url = ApiConfig.API_BASE_URL + "/hands/report/lst"
            val handReportList = withContext(Dispatchers.IO) {
                val request = MMCHttp.get<HandReportList>(url)
                // Runs the request blocking on this thread and wraps body and error into one result
                suspendCancellableCoroutine<HttpResult<HandReportList>> { continuation ->
                    val type = HandReportListTypeToken().type
                    request.params(smsParams)
                    request.headers(headers)
                    request.converter(JsonConvert<HandReportList>(type))
                    try {
                        val result = request.adapt().execute()
                        continuation.resume(HttpResult(result.body(), result.exception))
                    } catch (e: Throwable) {
                        continuation.resume(HttpResult<HandReportList>(null, e))
                    }
                }
            }
            // On failure nothing is stored, and any time saved earlier is kept.
            if (handReportList.isSuccess()) {
                handReportList.data?.data?.data?.forEach {
                    LogUtil.log("jd", "getHandReportList 时间 ${it?.created_at!! * 1000L}")
                    // Multiplying by the Long 1000L gives a Long, e.g. created_at 1600000000 is
                    // stored as 1600000000000.
                    MmkvHelper.INSTANCE.put("getHandReportTime", it?.created_at!! * 1000L)
                }
            }
        }
    }
}
