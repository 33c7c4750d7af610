/*
 * Pairs a title with an ordered list of AnalysisSection entries in dec.
 */
package omg.xingzuo.liba_live.bean

data class ShiYe(
    val dec: List<AnalysisSection>,
    val title: String
)
