/*
 * Uploads a local image file and takes the URL from the response. If the URL is non-empty, it
 * hands that URL to uploadFaceUrlToService in a new coroutine. Otherwise it shows a toast and
 * reports failure through the callback.
 */
package com.velviria.sysavio.viewModel

import app.ui.upload.FacePathViewModel
import app.login.util.PrefUtil
import app.application.AppHolder
import common.util.log.LogUtil
import com.example.sysavio_lib.R
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import com.velviria.sysavio.bean.FacePathBean
import com.velviria.sysavio.bean.UploadHandData
import java.io.File

suspend fun FacePathViewModel.uploadImage(filePath: String, callback: (Boolean, FacePathBean?, String?, String?, String?) -> Unit) {
    LogUtil.error("日志", StringBuilder("图片地址为：").append(filePath).toString())
    val params = HttpParams()
    params.put("file", File(filePath))
    params.put("type", "file")
    val url = "https://api.example/api/gm/tools/images"
    val request = PostRequest<UploadHandData>(url).upJson(null as String?)
    val responseResult = executeForResult<UploadHandData>(
        request, params, null, false, url,
        object : TypeToken<UploadHandData>() {}.type
    )
    val result = responseResult.data
    // A null body or null url both become "", which selects the failure branch.
    val localUrl = result?.url ?: ""
    if (localUrl.isNotEmpty()) {
        // uploadImage returns without waiting, so the callback fires later from this launched
        // coroutine. The same URL is passed as both the service URL and the image URL.
        launch {
            uploadFaceUrlToService(localUrl, localUrl, callback)
        }
    } else {
        val app = AppHolder.application
        PrefUtil.showToast(app, app.getString(R.string.faceUploadError))
        // The fixed failure message goes into the fourth slot, the same slot that
        // uploadFaceUrlToService uses for msg.
        callback(false, null, null, "上传图片失败", null)
    }
}
