/*
 * Immutable value: title, score and qiang_ruo as Strings, plus a dec list that allows null
 * elements.
 */
package omg.xingzuo.liba_live.bean

data class NengLi(
    val dec: List<String?>,
    val qiang_ruo: String,
    val score: String,
    val title: String
)
