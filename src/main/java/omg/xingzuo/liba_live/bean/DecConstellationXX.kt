/*
 * Immutable value that pairs a title with a list of description strings, with the same shape as
 * DecBazi.
 */
package omg.xingzuo.liba_live.bean

data class DecConstellationXX(
    val dec: List<String>,
    val title: String
)
