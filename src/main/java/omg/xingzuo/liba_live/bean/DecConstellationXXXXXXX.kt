/*
 * Immutable title and single description string, used as the element type of
 * DecConstellationXXXXXX lists.
 */
package omg.xingzuo.liba_live.bean

data class DecConstellationXXXXXXX(
    val dec: String,
    val title: String
)
