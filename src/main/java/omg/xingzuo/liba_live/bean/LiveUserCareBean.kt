/*
 * Wraps a nullable LiveUserCareData with a string code and message, so callers must handle absent
 * data.
 */
package omg.xingzuo.liba_live.bean

data class LiveUserCareBean(
    val code: String,
    val `data`: LiveUserCareData?,
    val msg: String
)
