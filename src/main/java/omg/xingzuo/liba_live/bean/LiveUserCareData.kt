/*
 * Bundles a live_status string with room info and teacher, each of which may be null
 * independently.
 */
package omg.xingzuo.liba_live.bean

data class LiveUserCareData(
    val live_room_info: LiveUserCareLiveRoomInfo?,
    val live_status: String,
    val teacher: LiveUserCareTeacher?
)
