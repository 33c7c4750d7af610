/*
 * Serializable record of three non-null strings: a resource id and two URLs.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class UploadImageOssData (
    val res_id: String,
    val thumb_url: String,
    val url: String
): Serializable
