/*
 * Uploads a local image file as a POST to the media host's /app/image endpoint and reports the
 * parsed result through a callback. The blocking request runs inside doIOAsyncAndAwait, which
 * yields a CoroutineResultBean. Failures become either the server's parsed error info or a
 * localized generic message with code -1. errorText is captured from inside the IO block, so the
 * callback can still report a reason when no body was parsed.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import pay.order.OrderApi


import net.http.util.ErrorParser
import app.support2.AppHelpers
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import live.sdk.LiveSdk
import live.sdk.LiveUrls
import app.live.core.HttpHeaderProvider
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.CoroutineResultBean
import omg.xingzuo.liba_live.bean.UploadImageOssBean
import omg.xingzuo.liba_live.bean.UploadImageOssData
import java.io.File

suspend fun LiveRoomLivePresenter.requestUploadImage(
    filePath: String,
    callback: (imgData: UploadImageOssData?, errorMsg: String?) -> Unit,
) {
    // Assigned only on failure paths inside the IO block and read after it, so it stays null when
    // a bean was produced.
    var errorText: String? = null
    val bean = doIOAsyncAndAwait {

        HttpHeaderProvider.instance.run {
            HttpParams().apply { put("file", File(filePath)) }.let { httpParams ->
                buildCommonHeaders().apply {
                    put(buildAuthHeaders())
                    // The HMAC headers sign the method, the host and the same path as the URL
                    // below, so changing one means changing the other.
                    put(OrderApi.buildHmacHeaders(LiveUrls.mediaHost, "POST", "/app/image"))
                }.let { httpHeaders ->
                    AppHelpers.createPostRequest<UploadImageOssBean>(
                        "${LiveUrls.mediaUrl}/app/image",
                        "MMCHttp.post<T>(url)"
                    ).run {
                        // An anonymous subclass captures the generic argument so the converter
                        // knows to build an UploadImageOssBean.
                        val type = object : TypeToken<UploadImageOssBean>() {}.type
                        params(httpParams)
                        headers(httpHeaders)
                        // The converter is installed before adapt() runs the call, so the body is
                        // deserialised as that type.
                        AppHelpers.setPostConverter(type, this)
                        try {
                            // execute() blocks, which is why it sits in the IO block. A null
                            // response falls through to the generic error below with code -1.
                            adapt().execute()?.let { resp2 ->
                                if (resp2.isSuccessful && resp2.body() != null) {
                                    CoroutineResultBean(resp2.body(), true)
                                } else {
                                    // For a non-successful response or an empty body, the server's
                                    // message and code go into the result, and the message is also
                                    // copied to errorText for the callback.
                                    ErrorParser.getErrorInfo(resp2).let {
                                        errorText = it.message
                                        CoroutineResultBean(null, false, it.message, it.code)
                                    }
                                }
                            } ?: LiveSdk.application.resources
                                .getString(R.string.xz_live_normal_error).let {
                                errorText = it
                                CoroutineResultBean(null, false, it, -1)
                            }
                        } catch (e: Exception) {
                            // Any exception during the call becomes the same generic -1 result as
                            // a null response, rather than propagating.
                            e.printStackTrace()
                            LiveSdk.application.resources
                                .getString(R.string.xz_live_normal_error).let {
                                errorText = it
                                CoroutineResultBean(null, false, it, -1)
                            }
                        }
                    }
                }
            }
        }
    } as CoroutineResultBean<*>

    (bean.bean as UploadImageOssBean?)?.let {
        // With no bean at all, callback gets (null, error text). With a bean but no data, it gets the
        // body's msg.
        if (it.data != null) {
            callback(it.data, null)
        } else {
            callback(null, it.msg)
        }
    } ?: callback(null, errorText)
}
