/*
 * One group with a type and title, holding a nullable list of items that may contain null entries.
 */
package omg.xingzuo.liba_core.bean

data class TarotMeanListData(
    val list: List<TarotMeanListItem?>?,
    val type: String?,
    val title: String?

)
