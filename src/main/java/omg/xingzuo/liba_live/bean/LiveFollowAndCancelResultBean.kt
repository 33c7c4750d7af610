/*
 * Pairs an integer code and message with a FollowResult payload that may be null.
 */
package omg.xingzuo.liba_live.bean

data class LiveFollowAndCancelResultBean(
    val code: Int,
    val data: omg.xingzuo.liba_live.bean.FollowResult?,
    val msg: String
)
