/*
 * Holds a title and an abstract string together with a list of DecSubTitleInfo entries as one
 * immutable value.
 */
package omg.xingzuo.liba_live.bean

data class XingGe(
    val abstract: String,
    val dec: List<DecSubTitleInfo>,
    val title: String
)
