/*
 * Fetches a face report from the server and flattens it into one list of display items.
 * requestReport builds query parameters from the caller's id and image url plus values that are
 * the same on every call, then runs a cached GET on the IO dispatcher. The response is parsed with
 * a converter built from FaceResultBeanTypeToken. Any thrown error is wrapped into HttpResult
 * rather than propagated. The callback then receives the collected items, and the dialog for the
 * given activity is dismissed.
 */
package com.velviria.sysavio.viewModel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login2.HttpApi
import app.constellation.util.DialogManager
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.sysavio.bean.FaceResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class FaceResultViewModel : ViewModel() {

    fun requestReport(
            id: String,
            imageUrl: String,
            requestResult: (List<Any>) -> Unit,
            activity: Activity
    ) {
        // viewModelScope cancels this work when the ViewModel is cleared, and the code after
        // withContext resumes on the scope's main dispatcher.
        viewModelScope.launch {
            val params = HttpParams()
            params.put("product_id", "dan_ren_mian_xiang")
            params.put("name", "name")
            params.put("gender", "male")
            // Only palm_id and face_url vary between calls; every other parameter is fixed.
            params.put("palm_id", id)
            params.put("face_url", imageUrl)
            params.put("birthday", "199411112200")
            params.put("version", "2")
            params.put("clear_hour", 1)
            params.put("is_solar", 1)

            val url = "https://api.example" + "/api/gm/algorithm/showToApp"
            val headers = HttpApi.instance.defaultHeaders()
            val response = withContext(Dispatchers.IO) {
                val request = MMCHttp.get<FaceResultBean>(url)
                // Runs the request blocking on this thread and wraps body and error into one result
                suspendCancellableCoroutine<HttpResult<FaceResultBean>> { continuation ->
                    val type = FaceResultBeanTypeToken().type
                    request.params(params)
                    request.headers(headers)
                    // Cached under the url and the report's parameters for two hours
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    // The key includes the parameter map, so a different id or image url gets its
                    // own cache entry.
                    request.cacheKey(url + params.urlParamsMap)
                    request.cacheTime(TimeUnit.HOURS.toMillis(2L))
                    request.converter(JsonConvert<FaceResultBean>(type))
                    try {
                        // execute() blocks, which is why this runs inside
                        // withContext(Dispatchers.IO).
                        val result = request.adapt().execute()
                        continuation.resume(HttpResult(result.body(), result.exception))
                    } catch (e: Throwable) {
                        continuation.resume(HttpResult<FaceResultBean>(null, e))
                    }
                }
            }
            // On failure or an empty body this is null, every let below is skipped, and the
            // callback gets an empty list.
            val faceResultData = response.data?.data

            val resultDataList = arrayListOf<Any>()
            faceResultData?.personalInfo?.let { resultDataList.add(it) }
            faceResultData?.outline?.let { resultDataList.add(it) }
            faceResultData?.summaryAnalysis?.let { resultDataList.add(it) }
            // Each analysis is added separately to keep the list flat: personal info, outline,
            // summary and three analyses give six items.
            faceResultData?.analyses?.let { it -> it.forEach { resultDataList.add(it) } }
            requestResult(resultDataList)
            // This runs on a failed request too, because the failure has already become an empty
            // list.
            DialogManager.INSTANCE.dismiss(activity)
        }
    }
}
