/*
 * One list entry. archive is nullable, so callers must handle entries that carry only archive_id
 * and no archive details.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarAlloyData(
    val archive: StarAlloyArchive?,
    val archive_id: Int,
    val follow: Int,
    val id: Int,
    val is_follow: Int,
    val is_recommend: Int,
    val synastry_num: Int,
    val type: String
):Serializable
