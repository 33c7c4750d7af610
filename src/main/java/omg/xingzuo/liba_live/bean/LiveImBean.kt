/*
 * Response envelope pairing an integer code and message with nullable instant-messaging login
 * data.
 */
package omg.xingzuo.liba_live.bean

data class LiveImBean(
    val code: Int,
    val data: LiveImData?,
    val msg: String
)
