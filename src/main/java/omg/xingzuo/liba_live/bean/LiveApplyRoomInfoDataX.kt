/*
 * Holds a button's ids, group id, stream alias and integer status.
 */
package omg.xingzuo.liba_live.bean

data class LiveApplyRoomInfoDataX(
    val id: String,
    val im_group_id: String,
    val live_id: String,
    val status: Int,
    val stream_alias: String
)
