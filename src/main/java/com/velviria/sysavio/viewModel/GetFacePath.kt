/*
 * Polls the face-image endpoint for the given id after a one-second pause and reports the outcome
 * through the callback. When polling continues, it pauses again and re-enters through
 * FacePathViewModel.requestFacePath. The view model's facePageIndex counts those retries across
 * calls and is set back to 0 once they run out.
 */
package com.velviria.sysavio.viewModel

import app.ui.upload.FacePathViewModel
import app.login.util.PrefUtil
import app.application.AppHolder
import com.example.sysavio_lib.R
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.sysavio.bean.FacePathBean
import app.login2.HttpApi

suspend fun FacePathViewModel.getFacePath(id: String, imageUrl: String, callback: (Boolean, FacePathBean?, String?, String?, String?) -> Unit) {
    wait(1000)
    val params = HttpParams()
    params.put("id", id)
    val url = "https://api.example/api/gm/image/polling"
    val request = GetRequest<FacePathBean>(url)
    val responseResult = executeForResult<FacePathBean>(
        request,
        params,
        HttpApi.instance.defaultHeaders(),
        false,
        url,
        object : TypeToken<FacePathBean>() {}.type
    )
    val result = responseResult.data

    // A body whose code is anything but 0 ends polling; a null body or code 0 both fall through to
    // a retry.
    if (result != null && result.code != 0) {
        // The callback's third and fifth slots carry the polled id and the original image URL.
        callback(true, result, id, "", imageUrl)
    } else {
        // poll again after a delay, giving up after three attempts
        if (facePageIndex < 3) {
            wait(1000)
            FacePathViewModel.requestFacePath(this, id, imageUrl, callback)
            // With the counter starting at 0, values 0, 1 and 2 retry, so there are at most three
            // re-polls.
            facePageIndex++
        } else {
            // Failure passes empty strings rather than nulls in the string slots.
            callback(false, null, "", "", "")
            val app = AppHolder.application
            PrefUtil.showToast(app, app.getString(R.string.faceScanningError))
            facePageIndex = 0
        }
    }
}
