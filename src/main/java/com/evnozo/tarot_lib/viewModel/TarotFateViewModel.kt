/*
 * Loads a tarot list for the current group whenever the list view asks for data. It reads a saved
 * order id from MMKV and builds a GET request with the product, group and order id. The request
 * runs on the IO dispatcher, and its result is cached per group for two hours. On success, the
 * nested dec list replaces the shown list, with a DividerBean placed at the top. Set group before
 * a load starts, because each load reads it only once.
 */
package com.evnozo.tarot_lib.viewModel

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.evnozo.tarot_lib.bean.TarotListBean
import com.tencent.mmkv.MMKV
import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import oms.mmc.fastlist.vm.FastListViewModel
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import omg.xingzuo.liba_base.bean.DividerBean
import app.login2.HttpApi

class TarotFateViewModel : FastListViewModel() {
    private var items: MutableList<Any> = ArrayList()
    /**
     * Sent as the group parameter and appended to the cache key. It is read once at the start of
     * each load, so a change made during a request applies only to the next load.
     */
    var group :Int = 0
    override fun onLoadData(recyclerView: RefreshLayout, page: Int) {
        launch {
            var orderId = ""
            val kv = MMKV.defaultMMKV()
            // If no MMKV instance is returned, the order id stays empty and is still sent as an
            // empty parameter.
            if (kv != null) {
                orderId = kv.decodeString("kv_base_vip_orderid", "") ?: ""
            }
            // Captured once so the request parameter and the cache key always use the same group.
            val currentGroup = group
            val params = HttpParams()
            params.put("product_id", "ta_luo")
            params.put("group", currentGroup)
            params.put("order_id", orderId)
            val url = "https://api.service.example" + "/api/gm/algorithm/configToApp"
            val headers: HttpHeaders? = HttpApi.instance.defaultHeaders()
            val result = withContext(Dispatchers.IO) {
                val request = MMCHttp.get<TarotListBean>(url)
                // Runs the request synchronously and hands back either the parsed body or the error
                suspendCancellableCoroutine<HttpResult<TarotListBean>> { continuation ->
                    val type = object : TypeToken<TarotListBean>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    // With IF_NONE_CACHE_REQUEST, a cached copy is used while one exists, and the
                    // network is called only when there is none.
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    // The key is the URL followed by the group number, so group 3 gives the URL
                    // with 3 on the end and each group keeps its own cached copy.
                    request.cacheKey(url + currentGroup)
                    request.cacheTime(TimeUnit.HOURS.toMillis(2L))
                    request.converter(JsonConvert<TarotListBean>(type))
                    try {
                        val response = request.adapt().execute()
                        // The body and any exception are packed together, so a failure arrives as
                        // a result with no data rather than as a thrown error.
                        continuation.resume(HttpResult(response.body(), response.exception))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        continuation.resume(HttpResult<TarotListBean>(null, e))
                    }
                }
            }
            val response = result.data?.data?.dec
            // If the request failed or has no dec list, nothing is updated and the rows already
            // shown stay.
            if (response != null) {
                list.clear()
                items = response.toMutableList()
                val newList: MutableList<Any> = response.toMutableList()
                // The divider goes at index 0, so three cards in the response give four rows.
                newList.add(0, DividerBean())
                updateList(newList)
            }
        }
    }
}
