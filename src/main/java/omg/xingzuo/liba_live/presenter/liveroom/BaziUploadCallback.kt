/*
 * After an upload, sends the image URL to the live room view's onEvent. If there is no data, it
 * shows a non-empty message as a short toast, and it does nothing when both are missing.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.bean.UploadImageOssData

/**
 * 上传图片回调
 */
class BaziUploadCallback(
    val owner: BaziScreenshotCallback,
) : (UploadImageOssData?, String?) -> Unit {
    override fun invoke(data: UploadImageOssData?, msg: String?) {
        if (data != null) {
            owner.owner.presenter.liveRoomView?.onEvent(data.url)
        } else if (!msg.isNullOrEmpty()) {
            Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
