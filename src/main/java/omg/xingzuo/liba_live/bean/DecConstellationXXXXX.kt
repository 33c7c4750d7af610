/*
 * Immutable title and single description string, used as the element type of DecConstellationXXXX
 * lists.
 */
package omg.xingzuo.liba_live.bean

data class DecConstellationXXXXX(
    val dec: String,
    val title: String
)
