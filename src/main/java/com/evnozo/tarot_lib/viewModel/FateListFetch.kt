/*
 * Fetches a tarot fortune for a fixed birthday and turns it into display rows for a
 * FateListLoader. The suspend extension builds query params and default headers, then runs a
 * cached OkGo GET on the IO dispatcher. The response is parsed into FateResultBean using the Gson
 * type from FateResultTypeToken. The loader's page value picks the daily section (0) or the
 * monthly section (any other value). Either way, five rows go to onDataLoaded: a header card,
 * three content rows and a "更多" row.
 */
package com.evnozo.tarot_lib.viewModel

import com.google.gson.Gson
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.evnozo.tarot_lib.bean.FateAnalysisBean
import com.evnozo.tarot_lib.bean.FateHeadCardBean
import com.evnozo.tarot_lib.bean.FateResultBean
import com.evnozo.tarot_lib.bean.FateResultMinti

import common.util.log.LogUtil
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import lib.net.http.client.MMCHttp
import app.login2.HttpApi

import tarot.analysis.FateListLoader

//运势
suspend fun FateListLoader.fetchFateList() {
    val bd = "199703060000"
    bd.trim().length
    val orderId = ""

    // order_id is sent only when orderId is non-empty; product_id and birthday are always sent.
    val params = HttpParams().apply {
        put("product_id", "ta_luo")
        put("birthday", bd)
        if (orderId.isNotEmpty()) {
            put("order_id", orderId)
        }
    }
    val bodyUrl = "https://fortune-api.example" + "/api/gm/personal_fortune/fortuneGm"
    val headers = HttpApi.instance.defaultHeaders()

    // 在 IO 线程同步执行请求，缓存两小时
    val result = withContext(Dispatchers.IO) {
        val request = MMCHttp.get<FateResultBean>(bodyUrl)
        // Wraps the blocking execute in a coroutine that resumes exactly once: with the response
        // on success, or with the thrown error.
        suspendCancellableCoroutine<HttpResult<FateResultBean>> { continuation ->
            val type = FateResultTypeToken().type
            request.params(params)
            if (headers != null) {
                request.headers(headers)
            }
            // A cached entry is returned if one exists; only otherwise does the request go to the
            // network.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            // The key is the URL alone, so the params do not take part in the cache key.
            request.cacheKey(bodyUrl)
            // 2 hours is 7,200,000 ms.
            request.cacheTime(TimeUnit.HOURS.toMillis(2L))
            request.converter(JsonConvert<FateResultBean>(type))
            try {
                val response = request.adapt().execute()
                // On an HTTP or parse failure the body is null and the exception is carried
                // alongside it.
                continuation.resume(HttpResult(response.body(), response.exception))
            } catch (e: Throwable) {
                // Thrown errors become a result with null data, so the caller only has to check
                // data for null.
                continuation.resume(HttpResult<FateResultBean>(null, e))
            }
        }
    }

    val bean: FateResultBean? = result.data
    // The outer bean wraps the payload that holds day, month and minti.
    val data = bean?.data
    val newData = mutableListOf<FateAnalysisBean>()
    // On any failure or missing body the function returns without calling onDataLoaded, so the list
    // stays unchanged.
    if (data == null) {
        return
    }

    //day
    if (page == 0) {
        // The header reads score entries 0 to 3; a null day, score or card falls back to 0 or "".
        newData.add(
            FateAnalysisBean(
                "", FateHeadCardBean(
                    data.day?.score?.get(0) ?: 0,
                    data.day?.score?.get(1) ?: 0,
                    data.day?.score?.get(2) ?: 0,
                    data.day?.score?.get(3) ?: 0,
                    data.day?.card?.imageUrl
                        ?: "",
                    data.day?.card?.name ?: ""
                ), -1
            )
        )
        //今日感情
        newData.add(
            FateAnalysisBean(
                data.day?.content?.ganQingContent?.title ?: "",
                data.day?.content?.ganQingContent?.dec
                    ?: "", 0
            )
        )
        //事业
        newData.add(
            FateAnalysisBean(
                data.day?.content?.shiYeContent?.title ?: "",
                data.day?.content?.shiYeContent?.dec
                    ?: "", 1
            )
        )
        // Third content row, tagged 2, as the love and career rows before it are tagged 0 and 1.
        newData.add(
            FateAnalysisBean(
                data.day?.content?.caiFuContent?.title ?: "",
                data.day?.content?.caiFuContent?.dec
                    ?: "", 2
            )
        )
//        更多
        newData.add(
            FateAnalysisBean(
                "更多",
                data.minti
                    ?: ArrayList<FateResultMinti>(), -1
            )
        )
        // The header and "更多" rows are both tagged -1, so they are told apart by their position.
        onDataLoaded(newData)

    } else {
        //month
        newData.add(
            FateAnalysisBean(
                "", FateHeadCardBean(
                    data.month?.score?.get(0) ?: 0,
                    data.month?.score?.get(1) ?: 0,
                    data.month?.score?.get(2) ?: 0,
                    data.month?.score?.get(3) ?: 0,
                    data.month?.card?.imageUrl
                        ?: "",
                    data.month?.card?.name ?: ""
                ), -1
            )
        )
        //本月感情
        newData.add(
            FateAnalysisBean(
                data.month?.content?.ganQingContent?.title ?: "",
                data.month?.content?.ganQingContent?.dec
                    ?: "", 0
            )
        )
        //事业
        newData.add(
            FateAnalysisBean(
                data.month?.content?.shiYeContent?.title ?: "",
                data.month?.content?.shiYeContent?.dec
                    ?: "", 1
            )
        )
        // Mirrors the daily branch, reading month instead of day.
        newData.add(
            FateAnalysisBean(
                data.month?.content?.caiFuContent?.title ?: "",
                data.month?.content?.caiFuContent?.dec
                    ?: "", 2
            )
        )
        // Logs minti at error level; Gson writes "null" when minti is null.
        LogUtil.error("日志", "数据：" + Gson().toJson(data.minti))

        //        更多
        newData.add(
            FateAnalysisBean(
                "更多",
                data.minti ?: ArrayList<FateResultMinti>(), -1
            )
        )

        // Delivers the same five-row layout as the daily branch.
        onDataLoaded(newData)
    }
}
