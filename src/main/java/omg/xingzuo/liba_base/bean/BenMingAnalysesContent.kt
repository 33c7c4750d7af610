/*
 * Analysis section with a title and a list of description strings.
 */
package omg.xingzuo.liba_base.bean

data class BenMingAnalysesContent(val dec: List<String>, val title: String)
