/*
 * Carries an integer code, a message and an optional Data payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveApplyTypeBean(
    val code: Int,
    val data: Data?,
    val msg: String
)
