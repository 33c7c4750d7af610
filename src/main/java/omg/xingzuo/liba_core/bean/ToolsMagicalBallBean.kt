/*
 * Response envelope for a MagicalData payload, with nullable msg and ret and untyped subCode and
 * subMsg values.
 */
package omg.xingzuo.liba_core.bean

data class ToolsMagicalBallBean(
    val `data`: MagicalData,
    val msg: String?,
    val ret: Int?,
    val subCode: Any,
    val subMsg: Any
)
