/*
 * Holds two boolean flags plus the lid and user_id strings.
 */
package omg.xingzuo.liba_live.bean

data class LiveRoomUserData(
    val is_forbidden: Boolean,
    val is_room_manager: Boolean,
    val lid: String,
    val user_id: String
)
