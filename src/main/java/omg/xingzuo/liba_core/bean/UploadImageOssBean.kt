/*
 * Upload response holding a code, an optional msg and an UploadImageOssData payload, all
 * serializable together.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class UploadImageOssBean(
    val `data`: UploadImageOssData,
    val code: Int,
    val msg: String?
) : Serializable
