/*
 * Three non-null strings per entry: avatar, nickname and user_id, all compared by equality.
 */
package omg.xingzuo.liba_live.bean

data class EnterItem(
    val avatar: String,
    val nickname: String,
    val user_id: String
)
