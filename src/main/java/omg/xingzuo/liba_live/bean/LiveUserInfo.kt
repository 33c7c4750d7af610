/*
 * Profile record with integer fans_num, follow_num and type alongside string avatar, nickname and
 * user_id.
 */
package omg.xingzuo.liba_live.bean

data class LiveUserInfo(
    val avatar: String,
    val fans_num: Int,
    val follow_num: Int,
    val nickname: String,
    val type: Int,
    val user_id: String
)
