/*
 * Immutable value that pairs a title with a list of description strings.
 */
package omg.xingzuo.liba_live.bean

data class DecBazi(
    val dec: List<String>,
    val title: String
)
