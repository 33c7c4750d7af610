/*
 * One page of link income entries, paired with the Pager that describes it.
 */
package omg.xingzuo.liba_live.bean

data class LiveLinkIncome(
    val list: List<LiveLinkIncomeItem>,
    val pager: Pager
)
