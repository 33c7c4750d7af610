/*
 * Holds room fields as strings, including im_group_id, online_num and status.
 */
package omg.xingzuo.liba_live.bean

data class LiveAnchorDetailRoomInfo(
    val id: String,
    val im_group_id: String,
    val live_id: String,
    val online_num: String,
    val status: String,
    val title: String,
    val user_id: String
)
