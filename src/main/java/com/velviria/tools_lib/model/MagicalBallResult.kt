package com.velviria.tools_lib.model

import app.application.AppHolder
import app.model.lifetree.SelectionViewModel
import app.util.LocaleUtils
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import common.util.log.LogUtil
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
 * Asks for a random magical ball answer and stores it, quoted, in [SelectionViewModel.text].
 */
suspend fun requestMagicalResult(model: SelectionViewModel) {
    val url = "https://answer.example/api/app/answer/get"
    val params = HttpParams().apply {
        // The question is a random integer from 0 to 9999 sent as text; for example, Math.random()
        // of 0.42317 gives "4231".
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
                // When enabled, caching keys on the URL alone and keeps the result for 2 hours,
                // which is 7,200,000 ms.
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                request.cacheKey(url)
                request.cacheTime(TimeUnit.HOURS.toMillis(2L))
            }
            request.converter(JsonConvert<ToolsMagicalBallBean>(type))
            // Both paths resume the continuation exactly once, so the coroutine cannot hang, and
            // failures come back as an HttpResult with a null body instead of being thrown.
            try {
                val response = request.adapt().execute()
                continuation.resume(HttpResult(response.body(), response.exception))
            } catch (e: Throwable) {
                e.printStackTrace()
                continuation.resume(HttpResult<ToolsMagicalBallBean>(null, e))
            }
        }
    }
    // English locales get straight quotes and others get curly quotes; a missing body or data
    // stores null, which shows no text.
    model.text.setValue(if (LocaleUtils.isEnglishLocale(AppHolder.application)) {
        jsonCallback.data?.data?.answerEn?.let { "\"$it\"" } }
        else {
            jsonCallback.data?.data?.answerZh?.let { "“$it”" }
        })
    LogUtil.error("日志","请求结果：" + model.text.getValue())
}
