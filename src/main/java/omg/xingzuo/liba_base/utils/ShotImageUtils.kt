/*
 * Turns views into bitmaps and writes bitmaps to disk, optionally asking the media scanner to
 * index the result. captureView picks a drawing strategy per view kind, and saveViewToGallery
 * feeds its bitmap into saveImageToGallery. saveImageToGallery does the file work on a pooled
 * thread and reports through SaveImageListener on the UI thread. saveImageToGallerySync writes on
 * the caller's thread and returns the path instead. Both save methods resolve an empty dir through
 * getImageDir and an empty name through the current time.
 */
package omg.xingzuo.liba_base.utils

import app.constellation.util.ThreadPoolManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.LruCache
import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.io.FileOutputStream

object ShotImageUtils {

    /**
     * onStart runs on the caller's thread. A null bitmap gets onError and then onFailure at once,
     * on that same thread. Otherwise the pooled task posts onSuccess or onError, and its finally
     * block always posts onFailure afterwards. When context is null, nothing after onStart is
     * delivered, because every later callback goes through context?.runOnUiThread.
     */
    fun saveImageToGallery(context: Context?, bitmap: Bitmap?, listener: SaveImageListener, dir: String?, fileName: String?, needScanFile: Boolean) {
        listener.onStart()
        if (bitmap == null) {
            listener.onError("图片保存失败")
            listener.onFailure()
            return
        }
        ThreadPoolManager.getInstance().execute(3, Runnable {
            try {
                val filePath = when (dir.isNullOrEmpty()) {
                    true -> {
                        getImageDir(context)
                    }
                    false -> {
                        dir
                    }
                }
                val file = File(filePath)
                // mkdir creates only the last path segment, so the parent directory must already
                // exist.
                if (!file.exists() && !file.isDirectory) {
                    file.mkdir()
                }
                val name = when (fileName.isNullOrEmpty()) {
                    // The extension is always appended, so fileName "share" becomes "share.jpg"
                    // and a null name becomes "<millis>.jpg".
                    true -> "${System.currentTimeMillis()}.jpg"
                    false -> "${fileName}.jpg"
                }
                val mFile = File(file, name)
                // A file with the same name is deleted first, so repeated saves under one fileName
                // overwrite each other.
                if (mFile.exists()) {
                    mFile.delete()
                }
                mFile.createNewFile()
                val fileOutputStream = FileOutputStream(mFile)
                // The finally block closes the stream even when compress throws; that exception
                // then reaches the outer catch and leads to onError.
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)
                    fileOutputStream.flush()
                } finally {
                    fileOutputStream.close()
                }

                val finalPath = mFile.absolutePath
                context?.runOnUiThread {
                    // The scanner broadcast lets gallery apps list the new file without waiting
                    // for a full media rescan.
                    if (needScanFile){
                        /**更新相册显示**/
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        intent.data = Uri.fromFile(File(finalPath))
                        context.sendBroadcast(intent)
                    }
                    listener.onSuccess(mFile.absolutePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                context?.runOnUiThread {
                    listener.onError(e.message.toString())
                }
            } finally {
                context?.runOnUiThread {
                    listener.onFailure()
                }
            }
        })
    }

    /**
     * Returns null for a null view or on any caught failure. The NestedScrollView branch has no
     * try, so its exceptions reach the caller.
     */
    fun captureView(view: View?): Bitmap? {
        if (view == null) {
            return null
        }
        when (view) {
            is RecyclerView -> {
                try {
                    // An unset adapter yields null instead of an empty bitmap.
                    val adapter = view.adapter ?: return null
                    val height = adapter.itemCount
                    var totalHeight = 0
                    val paint = Paint()
                    // LruCache counts each entry as 1 by default, so this value caps the number of
                    // entries. For example, a 256 MB heap gives 262144 KB / 8 = 32768 items.
                    val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
                    val cacheSize = maxMemory.div(8)
                    val lruCache = LruCache<String, Bitmap>(cacheSize)
                    for (i in 0 until height) {
                        // Every position gets a fresh holder bound off-screen. It is measured at
                        // the RecyclerView's exact width with unbounded height, so each item takes
                        // its natural height even if it was never on screen.
                        val holder = adapter.createViewHolder(view, adapter.getItemViewType(i))
                        adapter.onBindViewHolder(holder, i)
                        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        holder.itemView.layout(0, 0, holder.itemView.measuredWidth, holder.itemView.measuredHeight)
                        holder.itemView.isDrawingCacheEnabled = true
                        holder.itemView.buildDrawingCache()
                        val drawingCache = holder.itemView.drawingCache
                        if (drawingCache != null) {
                            lruCache.put(i.toString(), drawingCache)
                        }
                        // The height is counted even when no drawing cache was stored for this
                        // position.
                        totalHeight += holder.itemView.measuredHeight
                    }
                    val bigBitmap = Bitmap.createBitmap(view.measuredWidth, totalHeight, Bitmap.Config.ARGB_8888)
                    val bigCanvas = Canvas(bigBitmap)

                    val background = view.background
                    // Only plain color backgrounds are painted; with any other background, the
                    // gaps between items stay transparent.
                    if (background is ColorDrawable) {
                        val color = background.color
                        bigCanvas.drawColor(color)
                    }
                    var top = 0f
                    // Items are stacked in adapter order. With heights 100 and 150, they are drawn
                    // at top 0 and 100 on a 250-pixel canvas. Each cached bitmap is recycled as
                    // soon as it has been drawn.
                    for (index in 0 until height) {
                        val bitmap = lruCache.get(index.toString())
                        bigCanvas.drawBitmap(bitmap, 0f, top, paint)
                        top += bitmap.height.toFloat()
                        bitmap.recycle()
                    }
                    return bigBitmap
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
            is ScrollView -> {
                try {
                    // Summing the child heights sizes the bitmap to the scrolled content rather
                    // than the visible viewport. An 800-pixel view holding a 2400-pixel child
                    // gives a 2400-pixel bitmap.
                    var total = 0
                    for (index in 0 until view.childCount) {
                        val child = view.getChildAt(index)
                        total += child.height
                    }
                    // Bitmap.createBitmap throws for a zero height, so empty content returns null
                    // early.
                    if (total <= 0){
                        return null
                    }
                    val b = Bitmap.createBitmap(view.width, total, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(b)
                    view.draw(canvas)
                    return b
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
            is NestedScrollView -> {
                // Same content-height sizing as the ScrollView branch, without the exception
                // guard.
                var total = 0
                for (index in 0 until view.childCount) {
                    val child = view.getChildAt(index)
                    total += child.height
                }
                return if (total <= 0){
                    null
                }else{
                    val b = Bitmap.createBitmap(view.width, total, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(b)
                    view.draw(canvas)
                    b
                }
            }
            else -> {
                // Other views are drawn at their current laid-out size. A view that has not been
                // laid out has zero size, createBitmap throws, and the result is null.
                return try {
                    val b = Bitmap.createBitmap(view.width,  view.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(b)
                    view.draw(canvas)
                    b
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
        }
    }

    /**
     * Always requests a media scan. A failed capture passes a null bitmap, which reaches the
     * listener as onError followed by onFailure.
     */
    fun saveViewToGallery(context: Context?, view: View?, dir: String? = null, listener: SaveImageListener, fileName: String? = null) {
        val bitmap = captureView(view)
        saveImageToGallery(context, bitmap, listener, dir, fileName, true)
    }

    /**
     * Returns the app-specific external files directory plus "/xz_image", or an empty string when
     * there is no context or that storage is unavailable.
     */
    fun getImageDir(context: Context?): String {
        return if (context == null) {
            ""
        } else {
            val path = context.getExternalFilesDir(null)?.absolutePath
            if (path != null) path + "/xz_image" else ""
        }
    }

    /**
     * Blocks the caller with file I/O and returns the absolute path, or null after any caught
     * exception. With a null bitmap, the file is still created empty and its path returned. The
     * scan is posted to the UI thread, so the path can come back before the broadcast is sent.
     */
    fun saveImageToGallerySync(context: Context?, bitmap: Bitmap?,  dir: String? = null, fileName: String? = null, needScanFile: Boolean = false): String? {
        try {
            val filePath = when (dir.isNullOrEmpty()) {
                true -> {
                    getImageDir(context)
                }
                false -> {
                    dir
                }
            }
            val file = File(filePath)
            if (!file.exists() && !file.isDirectory) {
                file.mkdir()
            }
            val name = when (fileName.isNullOrEmpty()) {
                true -> "${System.currentTimeMillis()}.jpg"
                false -> "${fileName}.jpg"
            }
            val mFile = File(file, name)
            if (mFile.exists()) {
                mFile.delete()
            }
            mFile.createNewFile()
            val fileOutputStream = FileOutputStream(mFile)
            bitmap?.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            if (needScanFile && context != null){
                val finalPath = mFile.absolutePath
                context.runOnUiThread {
                    /**更新相册显示**/
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(File(finalPath))
                    context.sendBroadcast(intent)
                }
            }
            return mFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Listener for saveImageToGallery; apart from onStart, every callback is delivered on the UI
     * thread.
     */
    interface SaveImageListener {
        fun onStart() //开始保存
        fun onSuccess(path: String) //保存成功
        fun onError(message: String) //失败
        fun onFailure() //成功或者失败都会回调

    }


}
