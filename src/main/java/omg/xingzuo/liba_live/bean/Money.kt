/*
 * Immutable holder of a title, an abstract text and a list of typed entries.
 */
package omg.xingzuo.liba_live.bean

data class Money(
    val `abstract`: String,
    val dec: List<DecConstellationXXXXXX>,
    val title: String
)
