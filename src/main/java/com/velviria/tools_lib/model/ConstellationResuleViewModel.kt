/*
 * Fetches a constellation pairing result for two codes and a gender, and hands the parsed sections
 * back through a callback. requestResult reads the three fields, builds the query parameters and
 * awaits requestConstellation on the IO dispatcher. requestConstellation wraps a blocking HTTP
 * call in a suspendCancellableCoroutine, with a two-hour cache. Callers should set firstCode,
 * secondCode and gender before calling requestResult.
 */
package com.velviria.tools_lib.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.tools_lib.bean.ConstellationItemResult
import com.velviria.tools_lib.bean.ConstellationResultData
import com.velviria.tools_lib.bean.ToolsConstellationResultBean
import lib.net.http.client.MMCHttp
import live.sdk.http.JsonConvert
import app.base.http.owner.model.HttpResult
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class ConstellationResuleViewModel : ViewModel() {

    /**
     * Each code is placed between the fixed year 1994 and the suffix "112200" to form a birthday
     * string, so a code "0321" gives "19940321112200".
     */
    var firstCode: String = ""
    var secondCode: String = ""
    var gender: String = ""

    fun requestResult(
        callback: (ArrayList<ConstellationItemResult>?, ConstellationItemResult?) -> Unit
    ) {
        viewModelScope.launch {

            // The fields are read once at this point, and the whole parameter set is built from
            // these local copies.
            val firstData = firstCode
            val secondData = secondCode
            val gender = gender
            val params = HttpParams().apply {
                put("product_id", "xing_zuo_pei_dui")
                put("name", "")
                put("gender", gender)
                put("birthday", (1994).toString() + firstData + "112200")
                put("version", Calendar.getInstance().get(Calendar.YEAR))
                put("clear_hour", 1)
                put("is_solar", 1)
                put("home_place", "广州-天河")
                put("its_name", "")
                put(
                    "its_birthday", (1994).toString() + secondData + "112200"

                )
                // Any gender value other than "male", including an empty one, gives the other
                // person "male".
                put("its_gender", if (gender == "male") "female" else "male")
                put("its_home_place", "广州-天河")
                put("type", 0)
            }

            var data: ConstellationResultData? = null
            val url = "https://api.example/api/gm/algorithm/showToApp"
            // The blocking execute runs off the main thread. data is assigned inside this block
            // and read only after withContext returns.
            withContext(Dispatchers.IO) {
                val result = requestConstellation(
                    url,
                    params,
                )
                data = result.data?.data

            }

            // Sections are added in a fixed order, and any that are null are skipped.
            val array = arrayListOf<ConstellationItemResult>()
            data?.addQiHeDu?.let {
                array.add(it)
            }
            data?.aiQingGuanAndJiaZhiGuanForOther?.let {
                array.add(it)
            }
            data?.aiQingGuanAndJiaZhiGuanForYou?.let {
                array.add(it)
            }
            data?.qiHeQingKuang?.let {
                array.add(it)
            }
            data?.addQiHeDu?.let {
                if (!array.contains(it)) array.add(it)
            }
            // The list is never null. It is empty when the request fails or carries no data, and
            // in that case qiHeDu is null as well.
            callback(array, data?.qiHeDu)

        }
    }

    /**
     * Suspends until the blocking call finishes. It resumes with an HttpResult that holds the body
     * or the error.
     */
    private suspend fun requestConstellation(
        url: String,
        params: HttpParams?,
        header: HttpHeaders? = null,
        isUseCache: Boolean = true
    ) = suspendCancellableCoroutine<HttpResult<ToolsConstellationResultBean>> {
        val api = MMCHttp.get<ToolsConstellationResultBean>(url)

        val result = object : TypeToken<ToolsConstellationResultBean>() {}.type


        params?.let {
            api.params(it)
        }

        header?.let {
            api.headers(it)
        }
        if (isUseCache) {
            // 有缓存时使用缓存，没有缓存时才请求网络，缓存保留两小时
            api.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            // The key joins the URL with the parameter map, so each pair of codes and gender is
            // cached separately.
            api.cacheKey(url + params?.urlParamsMap)
            api.cacheTime(TimeUnit.HOURS.toMillis(2))
        }

        // Parses the response body into ToolsConstellationResultBean, using the generic type
        // captured by the TypeToken.
        api.converter(JsonConvert(result))

        try {
            // Failures are handed back inside HttpResult rather than thrown, so the coroutine
            // always resumes exactly once.
            val rsp = api.adapt().execute()
            it.resume(HttpResult(rsp.body(), rsp.exception))
        } catch (e: Throwable) {
            e.printStackTrace()
            it.resume(HttpResult(null, e))
        }
    }


}
