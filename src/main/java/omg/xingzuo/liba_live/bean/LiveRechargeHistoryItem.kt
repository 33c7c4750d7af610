/*
 * One recharge record, with amount and created_at kept as strings.
 */
package omg.xingzuo.liba_live.bean

data class LiveRechargeHistoryItem(
    val amount: String,
    val created_at: String,
    val id: Int,
    val status: Int,
    val subject: String,
    val symbol: String
)
