/*
 * Pairs a title with a list of description strings in an immutable data class.
 */
package omg.xingzuo.liba_live.bean

data class XiangWei(
    val dec: List<String>,
    val title: String
)
