/*
 * Immutable record placing a planet and a constellation, each with name, id and key, in a gong,
 * with degrees kept as strings.
 */
package omg.xingzuo.liba_live.bean

data class ConstellationPlacement(
    val constellation: String,
    val constellation_id: Int,
    val constellation_key: String,
    val contains: Boolean,
    val degree: String,
    val gong_degree: String,
    val gong_id: Int,
    val gong_name: String,
    val planet: String,
    val planet_id: Int,
    val planet_key: String
)
