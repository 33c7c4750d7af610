package com.velviria.tools_lib.model

import app.application.AppHolder
import app.model.lifetree.NameViewModel
import app.util.LocaleUtils
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import com.velviria.tools_lib.bean.ToolsMagicalBallBean
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Asks for a random magical answer and stores it in [NameViewModel.text].
 */
suspend fun requestMagicalResult(model: NameViewModel) {
    val url = "https://answer.example/api/app/answer/get"
    val params = HttpParams().apply {
        // The question is a random integer from 0 to 9999 sent as text; for example, 0.5 times
        // 10000 gives "5000".
        put(
            "question",
            (Math.random() * 10000).toInt().toString()
        )
    }
    // Runs the request synchronously on the IO dispatcher; the body and any error end up in the HttpResult.
    val jsonCallback = withContext(Dispatchers.IO) {
        // These fixed values mean no JSON body, no extra headers and no caching, so the guarded
        // branches below never run as written.
        val bodyRequest: String? = null
        val header: HttpHeaders? = null
        val isUseCache = false
        val request = PostRequest<ToolsMagicalBallBean>(url).upJson(bodyRequest)
        suspendCancellableCoroutine<HttpResult<ToolsMagicalBallBean>> { continuation ->
            val type = object : TypeToken<ToolsMagicalBallBean>() {}.type
            if (params != null) {
                request.params(params)
            }
            if (header != null) {
                request.headers(header)
            }
            if (isUseCache) {
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                // When enabled, caching keys on the URL alone and keeps the result for 2 hours,
                // which is 7,200,000 ms.
                request.cacheKey(url)
                request.cacheTime(TimeUnit.HOURS.toMillis(2L))
            }
            request.converter(JsonConvert<ToolsMagicalBallBean>(type))
            // Both paths resume exactly once, and errors become an HttpResult with a null body
            // instead of being thrown.
            try {
                val response = request.adapt().execute()
                continuation.resume(HttpResult(response.body(), response.exception))
            } catch (e: Throwable) {
                e.printStackTrace()
                continuation.resume(HttpResult<ToolsMagicalBallBean>(null, e))
            }
        }
    }
    // The answer is stored without quotes, and a missing body or data stores null.
    model.text.setValue(if (LocaleUtils.isEnglishLocale(AppHolder.application)) {
        jsonCallback.data?.data?.answerEn }
    else {
        jsonCallback.data?.data?.answerZh
    })
}
