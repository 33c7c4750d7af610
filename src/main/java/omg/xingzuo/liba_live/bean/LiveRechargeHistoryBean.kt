/*
 * Response wrapper holding a status code, a message and recharge history data.
 */
package omg.xingzuo.liba_live.bean

data class LiveRechargeHistoryBean(
    val code: Int,
    val `data`: LiveRechargeHistoryData,
    val msg: String
)
