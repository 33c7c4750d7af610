/*
 * Room details with online_num and status; id is an Int while user_id is a Long.
 */
package omg.xingzuo.liba_live.bean

data class LiveRoomInfo(
    val id: Int,
    val im_group_id: String,
    val live_id: String,
    val online_num: Int,
    val status: Int,
    val title: String,
    val user_id: Long
)
