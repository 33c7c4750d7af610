/*
 * Pairs a title string with a list of DecConstellationX entries.
 */
package omg.xingzuo.liba_live.bean

data class Dec(
    val dec: List<DecConstellationX>,
    val title: String
)
