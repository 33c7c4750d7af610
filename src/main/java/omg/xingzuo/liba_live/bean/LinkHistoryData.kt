/*
 * Pairs a list of LinkHistoryItem entries with a Pager, in the same shape as HistoryData.
 */
package omg.xingzuo.liba_live.bean

data class LinkHistoryData(
    val list: List<LinkHistoryItem>,
    val pager: Pager
)
