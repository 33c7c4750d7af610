/*
 * Holds order details with every field non-null, an is_free Boolean, and all amounts and prices
 * kept as strings.
 */
package omg.xingzuo.liba_core.bean

data class OrderDiceTarotData(
    val is_free: Boolean,
    val out_trade_no: String,
    val pay_amount: String,
    val pay_point: String,
    val price: String,
    val server_id: String,
    val third_order_id: String,
    val time_off: String
)
