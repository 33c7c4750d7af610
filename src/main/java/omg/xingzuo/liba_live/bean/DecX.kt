/*
 * Immutable value that pairs a title with a list of description strings, with the same structure
 * as DecBazi.
 */
package omg.xingzuo.liba_live.bean

data class DecX(
    val dec: List<String>,
    val title: String
)
