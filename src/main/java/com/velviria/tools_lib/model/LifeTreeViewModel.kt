/*
 * Loads one person's reading for a list screen. It reads the current user from a service obtained
 * through ARouter and turns the stored birthday into a yyyyMMdd0000 string. It then requests the
 * reading on the IO dispatcher, from a two-hour cache when one exists, and flattens the response
 * sections into one list passed to onDataLoaded.
 */
package com.velviria.tools_lib.model

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.tools_lib.bean.Figure
import com.velviria.tools_lib.bean.ToolsLifeThree
import com.brivirel.liba_arouter_service.RouterMainService
import live.sdk.http.JsonConvert
import base.fast.http.coroutine.ioScope
import app.base.http.owner.model.HttpResult
import oms.mmc.fastlist.vm.FastListViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

class LifeTreeViewModel : FastListViewModel() {
    /**
     * 加载生命灵树数据
     * @param recyclerView RefreshLayout 列表组件回调
     * @param page Int 第几页
     */
    override fun onLoadData(recyclerView: RefreshLayout, page: Int) {
        // Load-more is switched off first, so each call delivers its whole result as a single
        // page.
        recyclerView.setEnableLoadMore(false)
        ioScope {
            // 获取当前用户信息
            val router = ARouter.getInstance().build("/tarot_main/moduleMain").navigation() as? RouterMainService
            // Without a router or user info, an empty list is delivered for this page.
            val userInfo = router?.userInfo ?: run {
                onDataLoaded(ArrayList<Any?>())
                return@ioScope
            }
            val name: String = userInfo.name ?: ""
            // Only gender 0 maps to female; any other value is sent as male.
            val gender = if (userInfo.gender == 0) "female" else "male"
            val brithday = userInfo.birthday
            val brithcl = Calendar.getInstance()
            // The record's birthday is in seconds.
            brithcl.setTimeInMillis(brithday * 1000L)

            // Formatting and then parsing with the same pattern drops seconds and milliseconds. If
            // parsing throws, the fallback keeps today's month and day with the year set to 1997.
            val dateStr = SimpleDateFormat("yyyyMMddHHmm").format(brithcl.getTime())
            val calendar : Calendar = try {
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(SimpleDateFormat("yyyyMMddHHmm").parse(dateStr).time)
                calendar
            } catch (e: Exception) {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, 1997)
                calendar
            }

            // Calendar months are zero-based, hence the +1, and single digits get a leading zero.
            // Example: March 5, 1990 gives "03", "05" and "199003050000"; hour and minute are
            // always sent as zero.
            val month = (calendar.get(Calendar.MONTH) + 1).let { if (it < 10) StringBuilder().append('0').append(it).toString() else it.toString() }
            val day = calendar.get(Calendar.DAY_OF_MONTH).let { if (it < 10) StringBuilder().append('0').append(it).toString() else it.toString() }
            val birthday = "${calendar.get(Calendar.YEAR)}$month$day" + "0000"

            val params = HttpParams().apply {
                put("product_id", "sheng_ming_ling_shu")
                put("name", name)
                put("gender", gender)
                put("birthday", birthday)
                // The current year is also part of the cache key, so cached entries stop matching
                // when the year changes.
                put("version", Calendar.getInstance().get(Calendar.YEAR))
                put("clear_hour", 1)
                put("is_solar", 1)
            }

            val url = "https://api.example" + "/api/gm/algorithm/showToApp"
            val apiResponse = withContext(Dispatchers.IO) {
                val request = OkGo.get<ToolsLifeThree>(url)
                // execute() runs synchronously on this IO thread, and each branch resumes exactly
                // once, so the coroutine always gets an HttpResult; a thrown error becomes null
                // data.
                suspendCancellableCoroutine<HttpResult<ToolsLifeThree>> { cont ->
                    val type = object : TypeToken<ToolsLifeThree>() {}.type
                    request.params(params)
                    // 无缓存时才请求网络，缓存 2 小时
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    // Cached under the url and the user's parameters, so another user gets their own reading.
                    request.cacheKey(url + params.urlParamsMap)
                    // Two hours is 7,200,000 ms.
                    request.cacheTime(TimeUnit.HOURS.toMillis(2L))
                    request.converter(JsonConvert<ToolsLifeThree>(type))
                    try {
                        val response = request.adapt().execute()
                        cont.resume(HttpResult(response.body(), response.exception))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        cont.resume(HttpResult(null, e))
                    }
                }
            }
            val lifeThree = apiResponse.data
            val figure = lifeThree?.data?.figure
            val list = ArrayList<Any?>()
            // The figure is always the first item, or a placeholder when the body or figure is
            // missing. The four sections follow in fixed order, each only when non-null, so the
            // list holds one to five items.
            list.add(figure ?: Figure("0", "0", "0", "0"))
            lifeThree?.data?.congenitalCharacter?.let { list.add(it) }
            lifeThree?.data?.romanceDevelop?.let { list.add(it) }
            lifeThree?.data?.careerDevelop?.let { list.add(it) }
            lifeThree?.data?.thisYearFortune?.let { list.add(it) }
            onDataLoaded(list)
        }
    }
}
