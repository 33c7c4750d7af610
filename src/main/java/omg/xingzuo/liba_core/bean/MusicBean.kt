/*
 * Serializable response carrying a numeric code, a message string and a nullable MusicDataX list.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MusicBean(
    val data: List<MusicDataX>?,
    val code: Int,
    val msg: String
) : Serializable
