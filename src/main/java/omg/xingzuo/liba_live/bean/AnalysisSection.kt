/*
 * Immutable holder of a title and four lists, where dec accepts elements of any type.
 */
package omg.xingzuo.liba_live.bean

data class AnalysisSection(
    val dec:List<Any>,
    val fen_xi:List<String>,
    val guide:List<String>,
    val neng_li:List<NengLi>,
    val title:String,
)
