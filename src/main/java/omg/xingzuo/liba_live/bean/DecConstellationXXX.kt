/*
 * Immutable value that holds two column strings and a planet string.
 */
package omg.xingzuo.liba_live.bean

data class DecConstellationXXX(
    val column_1: String,
    val column_2: String,
    val planet: String
)
