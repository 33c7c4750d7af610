/*
 * Immutable pairing of a list of ApplyHistoryDesc entries with a Pager value.
 */
package omg.xingzuo.liba_live.bean

data class HistoryData(
    val list: List<ApplyHistoryDesc>,
    val pager: Pager
)
