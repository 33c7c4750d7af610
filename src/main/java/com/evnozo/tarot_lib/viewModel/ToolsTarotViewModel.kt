/*
 * Fetches the tarot card meaning list for the list view while a loading dialog is shown. The GET
 * request runs synchronously on the IO dispatcher with the default headers, no parameters and no
 * cache options. The result comes back as an HttpResult holding either the body or the error. The
 * dialog is dismissed in a finally block, so it closes even when the load throws or is cancelled.
 */
package com.evnozo.tarot_lib.viewModel

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.evnozo.tarot_lib.bean.TarotMeanListBean
import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import oms.mmc.fastlist.vm.FastListViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.login2.HttpApi
import app.constellation.util.DialogManager

class ToolsTarotViewModel : FastListViewModel() {
    interface LoadCallback {
        fun onFinished()
    }
    override fun onCleared() {
        super.onCleared()
    }

    override fun onLoadData(recyclerView: RefreshLayout, page: Int) {
        launch {
            val items = ArrayList<Any>()
            val context = recyclerView.layout.context
            // The dialog is shown on the layout's context and dismissed below with the same
            // context.
            DialogManager.INSTANCE.show(context)
            try {
            val params = HttpParams()
            val url = "https://api.service.example" + "/api/gm/cards/list/"
            val headers: HttpHeaders? = HttpApi.instance.defaultHeaders()
            val result = withContext(Dispatchers.IO) {
                val request = MMCHttp.get<TarotMeanListBean>(url)
                // Runs the request synchronously and hands back either the parsed body or the error
                suspendCancellableCoroutine<HttpResult<TarotMeanListBean>> { continuation ->
                    val type = object : TypeToken<TarotMeanListBean>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConvert<TarotMeanListBean>(type))
                    try {
                        val response = request.adapt().execute()
                        // The body and exception are passed on together, so a failed request gives
                        // a result with null data.
                        continuation.resume(HttpResult(response.body(), response.exception))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        continuation.resume(HttpResult<TarotMeanListBean>(null, e))
                    }
                }
            }
            val data = result.data?.data
            if (data != null) {
                items.addAll(data)
            }
            // This runs even when data is null, so a failed request replaces the list with an
            // empty one instead of keeping the old rows.
            updateList(items)
            } finally {
            DialogManager.INSTANCE.dismiss(recyclerView.layout.context)
            }
        }
    }
}
