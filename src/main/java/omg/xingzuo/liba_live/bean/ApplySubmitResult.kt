/*
 * Carries the id and msg returned for a submission, both non-null Strings.
 */
package omg.xingzuo.liba_live.bean

data class ApplySubmitResult(
    val id: String,
    val msg: String
)
