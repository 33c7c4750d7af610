/*
 * Describes one background-music entry with audio and image URLs; every field is a String,
 * including id, sort and time.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 * Comparing sort or time as text orders "10" before "9", so numeric order needs parsing first.
 */
data class TaLuoDaySignBgm(
    val auth: String,
    val bgm_url: String,
    val id: String,
    val img_url: String,
    val sort: String,
    val tag: String,
    val time: String,
    val title: String,
) : Serializable {
    override fun toString(): String {
        return "TaLuoDaySignBgm(auth=$auth, bgm_url=$bgm_url, id=$id, img_url=$img_url, sort=$sort, tag=$tag, time=$time, title=$title)"
    }
}
