/*
 * Wraps an order reply as code and msg strings; data may be null, so callers must check it.
 */
package omg.xingzuo.liba_core.bean

data class OrderDiceTarotBean(
    val code: String,
    val data: OrderDiceTarotData?,
    val msg: String
)
