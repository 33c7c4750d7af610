/*
 * One income record; every text field except nickname may be null, and user_id is Long while other
 * ids are Int.
 */
package omg.xingzuo.liba_live.bean

data class LiveLinkIncomeItem(
    val avatar: String?,
    val created_at: String?,
    val gift_id: Int,
    val gift_name: String?,
    val id: Int,
    val mike_duration: Int,
    val reward_amount: String?,
    val type: Int,
    val user_id: Long,
    val nickname: String
)
