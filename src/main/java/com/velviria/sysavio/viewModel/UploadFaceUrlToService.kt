/*
 * Sends the uploaded image URL to the face endpoint and reads back a job id. A non-empty id starts
 * polling through requestFacePath, and anything else reports failure with the server's msg.
 */
package com.velviria.sysavio.viewModel

import app.ui.upload.FacePathViewModel
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import com.velviria.sysavio.bean.FacePathBean
import com.velviria.sysavio.bean.UploadOssBean

internal suspend fun FacePathViewModel.uploadFaceUrlToService(
    url: String,
    imageUrl: String,
    callback: (Boolean, FacePathBean?, String?, String?, String?) -> Unit
) {
    val params = HttpParams()
    params.put("url", url)
    params.put("business", "Android_塔罗占卜GM")
    val weiUrl = "https://api.example/api/gm/image/face"
    val request = PostRequest<UploadOssBean>(weiUrl).upJson(null as String?)

    val responseResult = executeForResult<UploadOssBean>(
        request, params, null, false, weiUrl,
        object : TypeToken<UploadOssBean>() {}.type
    )
    val result = responseResult.data
    // A missing body, missing data or missing id all fall back to "" and so take the failure
    // branch.
    val id = result?.data?.id ?: ""
    if (id.isNotEmpty()) {
        FacePathViewModel.requestFacePath(this, id, imageUrl, callback)
    } else {
        // On failure, only the fourth slot is set, and it holds the server message.
        callback(false, null, null, result?.msg, null)
    }
}
