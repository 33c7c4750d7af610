/*
 * Wraps a nullable LiveBaseData payload with an Int code and a message.
 */
package omg.xingzuo.liba_live.bean

data class LiveAnchorBean(
    val code: Int,
    val data: LiveBaseData?,
    val msg: String
)
