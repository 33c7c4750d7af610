/*
 * Deletes file trees and measures and formats the size of the app's cache folders. getCacheSize
 * adds getFolderSize of the internal cache directory and, only when external storage is mounted,
 * of the external cache directory, then formats the byte total with a unit. getFolderSize and
 * deleteDir both recurse into subdirectories, and the object holds no state.
 */
package omg.xingzuo.liba_base.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

/**
 * 工具类
 *
 */
object AppUtils {


    /**
     * 递归删除文件夹
     *
     * @param dir 要删除的文件或文件夹
     * @return 是否全部删除成功
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            //递归删除目录中的子目录下
            children.indices.asSequence()
                .map { deleteDir(File(dir, children[it])) }
                .filterNot { it }
                .forEach { return false }
        }
        // Children are removed first because a non-empty directory cannot be deleted; a null
        // argument yields false.
        return dir?.delete() ?: false
    }

    /**
     * 获取缓存大小（内部与外部cache目录）
     *
     * @return 带单位的大小文本
     */
    fun getCacheSize(context: Context?): String {
        var folderSize = getFolderSize(context?.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            folderSize += getFolderSize(context?.externalCacheDir)
        }
        // valueSize is in KB; for example 1536 bytes gives 1.5, which takes the second branch and
        // prints "1.50KB".
        val valueSize = folderSize.toDouble() / 1024
        return when {
            // Totals under 1024 bytes are printed as a double, for example "512.0B".
            valueSize < 1 -> "${folderSize.toDouble()}B"
            (valueSize / 1024) < 1 -> BigDecimal("$valueSize").setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "KB"
            ((valueSize / 1024) / 1024) < 1 -> BigDecimal("${valueSize / 1024}").setScale(
                2,
                BigDecimal.ROUND_HALF_UP
            )
                .toPlainString() + "MB"
            (valueSize / 1024 / 1024 / 1024) < 1 -> BigDecimal("${valueSize / 1024 / 1024}").setScale(
                2,
                BigDecimal.ROUND_HALF_UP
            ).toPlainString() + "GB"
            else -> BigDecimal(valueSize / 1024 / 1024 / 1024).setScale(
                2,
                BigDecimal.ROUND_HALF_UP
            ).toPlainString() + "TB"
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param file 文件夹
     * @return 字节数，出错时返回已统计的部分
     */
    fun getFolderSize(file: File?): Long {
        var size: Long = 0
        try {
            // A null file or a null listing throws here, and the catch below then returns whatever
            // was already summed.
            val fileList = file!!.listFiles()
            fileList.forEachIndexed { index, it ->
                size += if (it.isDirectory) {
                    getFolderSize(fileList[index])
                } else {
                    fileList[index].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }
}
