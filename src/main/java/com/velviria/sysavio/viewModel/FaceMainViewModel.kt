/*
 * Fetches the face report list on the IO dispatcher by running a blocking HTTP request inside
 * suspendCancellableCoroutine, then parses the first record's creation date. Both the response and
 * any thrown error become an HttpResult.
 */
package com.velviria.sysavio.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.sysavio.bean.FaceReportListBean
import app.login2.HttpApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class FaceMainViewModel : ViewModel() {

    fun requestFaceMainReportList() {
        viewModelScope.launch {
            val httpUrl = "https://api.example/api/gm/image/record"
            // 请求参数
            val params: HttpParams? = HttpParams()
            // 动态header
            val headers: HttpHeaders? = HttpApi.instance.defaultHeaders()
            // 是否使用缓存, 默认key为url
            val useCache = false

            // Dispatchers.IO keeps the synchronous execute call off the main thread.
            val result = withContext(Dispatchers.IO) {
                val request = MMCHttp.get<FaceReportListBean>(httpUrl)
                suspendCancellableCoroutine<HttpResult<FaceReportListBean?>> { continuation ->
                    val type =
                        object: TypeToken<FaceReportListBean?>() {}.type
                    params?.let { request.params(it) }
                    headers?.let { request.headers(it) }
                    // useCache is false, so this branch is skipped; if enabled, a cached copy
                    // keyed by the URL would be used before any request.
                    if (useCache) {
                        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                        request.cacheKey(httpUrl)
                        request.cacheTime(TimeUnit.HOURS.toMillis(2))
                    }
                    // The TypeToken carries the full generic type that JsonConvert needs, which
                    // erased generics can't supply at runtime.
                    request.converter(JsonConvert<FaceReportListBean?>(type))
                    try {
                        val response = request.adapt().execute()
                        continuation.resume(HttpResult(response.body(), response.exception))
                    } catch (e: Throwable) {
                        // Errors thrown here resume with null data instead of failing the
                        // coroutine.
                        continuation.resume(HttpResult(null, e))
                    }
                }
            }

            val bean = result.data
            // A missing bean, data or list yields an empty list, so the loop doesn't run.
            var dateList = bean?.data?.list ?: arrayListOf()
            // Only the first record's date is parsed; the loop stops at the second one
            for ((index, faceReportListItemData) in dateList.withIndex()) {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    if (index < 1) {
                        // A parse failure lands in the empty catch and falls through to break.
                        sdf.parse(faceReportListItemData.created_at)
                        continue
                    }
                } catch (e: Exception) {
                }
                // With three records, index 0 parses and continues, index 1 reaches here, and
                // index 2 is never visited.
                break
            }
        }
    }
}
