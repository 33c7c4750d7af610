/*
 * Upload result with a resource id, a thumbnail URL and a full URL; it is Serializable so the
 * enclosing bean can be serialized.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class UploadImageOssData(
    val res_id: String,
    val thumb_url: String,
    val url: String
) : Serializable
