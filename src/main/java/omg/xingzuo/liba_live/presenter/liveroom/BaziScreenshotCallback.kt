/*
 * Writes the bazi bitmap as a JPEG at quality 70 into an img folder under the app cache directory,
 * replacing any earlier shot. If the file was written, it asks the presenter to upload it with a
 * BaziUploadCallback. An empty path stands for a null bitmap or a failed write, and in that case
 * no upload happens.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * 八字
 */
class BaziScreenshotCallback(
    val owner: BaziResultLambda,
) : (Bitmap?) -> Unit {
    override fun invoke(bigh: Bitmap?) {
        val baseContext: Context = owner.activity.baseContext
        val cache: String? = baseContext.cacheDir.absolutePath
        val path = if (cache != null && bigh != null) {
            try {
                val dir = File("$cache/img") //文件目录
                //1、文件夹不存在、创建
                if (!dir.exists()) {
                    dir.mkdir()
                }
                // The fixed file name means each new screenshot overwrites the previous one.
                val img = File("$cache/img/bazi-screenShort.jpg") //图片文件
                //2、如果存在原图片、删除
                if (img.exists()) {
                    img.delete()
                }
                FileOutputStream(img).use { fos ->
                //3、生成图片
                bigh.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                }
                "$cache/img/bazi-screenShort.jpg"
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
        if (path.isNotEmpty()) {
            owner.presenter.doUILaunch { owner.presenter.requestUploadImage(path, BaziUploadCallback(this@BaziScreenshotCallback)) }
        }
        // This runs on every path, including a null bitmap or a failed write, and does not wait
        // for the upload to finish.
        owner.presenter.liveRoomView?.onHideLoading()
    }
}
