/*
 * One page of recharge history items together with its Pager.
 */
package omg.xingzuo.liba_live.bean

data class LiveRechargeHistoryData(
    val list: List<LiveRechargeHistoryItem>,
    val pager: Pager
)
