/*
 * Wraps a status code, message and optional quiet-mode payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveAnchorQuietBean(
    val code: Int,
    val data: LiveAnchorQuietData?,
    val msg: String
)
