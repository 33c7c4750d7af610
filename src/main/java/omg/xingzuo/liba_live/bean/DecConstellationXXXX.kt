/*
 * Pairs a title with a list of nested DecConstellationXXXXX title-and-text entries.
 */
package omg.xingzuo.liba_live.bean

data class DecConstellationXXXX(
    val dec: List<DecConstellationXXXXX>,
    val title: String
)
