/*
 * Wraps upload data with an Int code and a nullable msg; its data type is also Serializable.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class UploadImageOssBean(
    val data: UploadImageOssData,
    val code: Int,
    val msg: String?
): Serializable
