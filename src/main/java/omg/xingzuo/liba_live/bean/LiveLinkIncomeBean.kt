/*
 * Response envelope whose non-null payload is a paged LiveLinkIncome list with its Pager.
 */
package omg.xingzuo.liba_live.bean

data class LiveLinkIncomeBean(
    val code: Int,
    val `data`: LiveLinkIncome,
    val msg: String
)
