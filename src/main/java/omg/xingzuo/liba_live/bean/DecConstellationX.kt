/*
 * Immutable value that pairs a title with a single description string.
 */
package omg.xingzuo.liba_live.bean

data class DecConstellationX(
    val dec: String,
    val title: String
)
