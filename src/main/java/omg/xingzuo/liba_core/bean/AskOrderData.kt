/*
 * Holds one page of ask orders: a nullable list, paging details and a total kept as text.
 */
package omg.xingzuo.liba_core.bean

data class AskOrderData(
    val list: List<AskOrderMainData>?,
    val pager: AskOrderMainPager?,
    val total: String
)
