/*
 * Pairs an integer code and message with a nullable LiveUserInfo payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveUserInfoBean(
    val code: Int,
    val `data`: LiveUserInfo?,
    val msg: String
)
