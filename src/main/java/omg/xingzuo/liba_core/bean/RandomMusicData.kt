/*
 * Describes one music item using only non-null strings: id, title, auth, tag, sort, time and two
 * URLs.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class RandomMusicData(
    val auth: String,
    val bgm_url: String,
    val id: String,
    val img_url: String,
    val sort: String,
    val tag: String,
    val time: String,
    val title: String
) : Serializable
