/*
 * Serializable entry pointing to an optional StarArchive by archive_id; follow and is_follow are
 * var, so they can be updated in place.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarDataX(
    val archive: StarArchive?,
    val archive_id: String,
    val created_at: String,
    var follow: String,
    val id: String,
    val is_recommend: Int,
    var is_follow: Int,
    val type: String,
    val updated_at: String
) : Serializable
