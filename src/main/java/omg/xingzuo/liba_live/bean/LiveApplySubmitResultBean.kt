/*
 * Submit outcome with a string code, message, tip and nullable payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveApplySubmitResultBean(
    val code: String,
    val data: ApplySubmitResult?,
    val msg: String,
    val tip: String
)
