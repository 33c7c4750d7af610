package com.velviria.tools_lib.model

import android.text.TextUtils
import app.model.lifetree.SelectionViewModel
import common.util.log.LogUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.tools_lib.bean.MagicalBallCountBean
import app.http.callback.JsonCallback
import com.lzy.okgo.model.Response

/**
 * Fetches the magical ball count and stores it in [SelectionViewModel.selectedIndex].
 */
fun requestMagicalCountResult(model: SelectionViewModel) {
    val jsonCallback: JsonCallback<MagicalBallCountBean> = object : JsonCallback<MagicalBallCountBean>() {
        override fun onSuccess(response: Response<MagicalBallCountBean>?) {
            var num: String? = null
            if (response != null && response.body() != null) {
                num = response.body()!!.num
            }
            // A null response, a null payload or an empty num leaves selectedIndex unchanged, so
            // an earlier value stays in place.
            if (!TextUtils.isEmpty(num)) {
                LogUtil.debug("magic", "num $num")
                model.selectedIndex.postValue(num!!.toInt()!!)
            }
        }
    }
    // The request sends an empty HttpParams, so it carries no query parameters.
    GetRequest<MagicalBallCountBean>("https://count.example" + "/api/gm/magic/nums")
        .params(HttpParams()).execute(jsonCallback)
}
