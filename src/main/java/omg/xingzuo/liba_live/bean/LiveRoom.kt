/*
 * Room record holding id, user_id, live_id and im_group_id as non-null strings.
 */
package omg.xingzuo.liba_live.bean

data class LiveRoom(
    val id: String,
    val user_id: String,
    val live_id: String,
    val im_group_id: String
)
