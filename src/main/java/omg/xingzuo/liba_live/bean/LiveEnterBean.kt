/*
 * Pairs an integer code and message with a non-null Enter payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveEnterBean(
    val code: Int,
    val data: Enter,
    val msg: String
)
