/*
 * Saves the chart bitmap as a JPEG at quality 70 to a fixed file in the img folder under the cache
 * directory, overwriting any earlier one, and then asks the presenter to upload it. The upload
 * result goes to the live room view's onWarning through a local callback class, and a non-empty
 * failure message is toasted. Unlike the bazi screenshot callback, it does not hide the loading
 * indicator; ConstellationResultLambda does that itself.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.bean.LiveConstellationBean
import omg.xingzuo.liba_live.bean.LiveConstellationSvga
import omg.xingzuo.liba_live.bean.UploadImageOssData

/**
 * 星盘结果截图回调
 */
class ConstellationScreenshotCallback(
    val activity: Activity,
    val owner: ConstellationResultLambda,
    val starPan: LiveConstellationSvga,
    val starInfo: LiveConstellationBean,
    val msg: String?,
) : (Bitmap?) -> Unit {
    override fun invoke(bigh: Bitmap?) {
        val baseContext: Context = activity.baseContext
        val cache: String? = baseContext.cacheDir.absolutePath
        val path = if (cache != null && bigh != null) {
            try {
                val dir = File("$cache/img") //文件目录
                //1、文件夹不存在、创建
                if (!dir.exists()) {
                    dir.mkdir()
                }
                // Using the same file name each time means only the latest chart screenshot is
                // kept on disk.
                val img = File("$cache/img/constellation-screenShort.jpg") //图片文件
                //2、如果存在原图片、删除
                if (img.exists()) {
                    img.delete()
                }
                FileOutputStream(img).use { fos ->
                //3、生成图片
                bigh.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                }
                "$cache/img/constellation-screenShort.jpg"
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
        if (path.isNotEmpty()) {
            // 上传图片
            class UploadCallback :
                (UploadImageOssData?, String?) -> Unit {
                override fun invoke(data: UploadImageOssData?, msg: String?) {
                    if (data != null) {
                        owner.presenter.liveRoomView?.onWarning(data.url)
                    } else if (!msg.isNullOrEmpty()) {
                        Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            val uploadCallback = UploadCallback()
            // The upload is started inside the presenter's doUILaunch, only after a file was
            // written successfully.
            owner.presenter.doUILaunch { owner.presenter.requestUploadImage(path, uploadCallback) }
        }
    }
}
