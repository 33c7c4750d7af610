/*
 * Pairs an integer code and message with a non-null FansAndFollow payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveFansAndFollowBean(
    val code: Int,
    val data: FansAndFollow,
    val msg: String
)
