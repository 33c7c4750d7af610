/*
 * Pairs a list of FansAndFollowItem entries with one PagerTotal value.
 */
package omg.xingzuo.liba_live.bean

data class FansAndFollow(
    val list: List<FansAndFollowItem>,
    val pager: PagerTotal
)
