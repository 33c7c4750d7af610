/*
 * Pairs an integer code and message with a non-null StartLiveResult payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveStartLiveResultBean(
    val code: Int,
    val `data`: StartLiveResult,
    val msg: String
)
