/*
 * Immutable entry holding an Int id, a Long user_id, nickname, avatar, sitting and created_at.
 */
package omg.xingzuo.liba_live.bean

data class LinkHistoryItem(
    val avatar: String,
    val created_at: String,
    val id: Int,
    val sitting: Int,
    val user_id: Long,
    val nickname: String
)
