/*
 * Wraps a string code and message around an optional StarDiceDetailData payload.
 */
package omg.xingzuo.liba_core.bean

data class StarDiceDetailBean(
    val code: String,
    val `data`: StarDiceDetailData?,
    val msg: String
)
