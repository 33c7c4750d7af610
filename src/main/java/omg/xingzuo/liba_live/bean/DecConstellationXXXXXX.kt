/*
 * Pairs a title with a list of nested DecConstellationXXXXXXX title-and-text entries.
 */
package omg.xingzuo.liba_live.bean

data class DecConstellationXXXXXX(
    val dec: List<DecConstellationXXXXXXX>,
    val title: String
)
