/*
 * Payload-free result whose code is a String, unlike the Int codes in the other envelopes.
 */
package omg.xingzuo.liba_live.bean

data class LiveNormalSuccessBean(
    val code: String,
    val msg: String
)
