/*
 * Flat immutable record of constellation, gong and planet fields, where each has a name string and
 * an Int id, alongside key, degree and placement strings.
 */
package omg.xingzuo.liba_live.bean

data class DecConstellationXXXXXXXX(
    val constellation: String,
    val constellation_id: Int,
    val constellation_key: String,
    val gong_degree: String,
    val gong_id: Int,
    val gong_name: String,
    val planet: String,
    val planet_id: Int,
    val planet_in_gong: String,
    val planet_in_zodiac: String,
    val planet_key: String
)
