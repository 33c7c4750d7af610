/*
 * Immutable data class combining a LiveRoomInfo, a Teacher and an integer live_status.
 */
package omg.xingzuo.liba_live.bean

data class FollowResult(
    val live_room_info: LiveRoomInfo,
    val live_status: Int,
    val teacher: Teacher
)
