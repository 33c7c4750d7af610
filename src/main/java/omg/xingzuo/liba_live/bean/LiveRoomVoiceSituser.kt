/*
 * Immutable record of one list entry, with apply, profile, sitting and stream fields; every field
 * is a string except the group_user_forbid and is_room_manager flags.
 */
package omg.xingzuo.liba_live.bean

data class LiveRoomVoiceSituser(
    val apply_id: String,
    val apply_type: String,
    val avatar: String,
    val created_at: String,
    val group_user_forbid: Boolean,
    val is_room_manager: Boolean,
    val nickname: String,
    val sex: String,
    val sitting_at: String,
    val stream_alias: String,
    val user_id: String,
    val user_type: String,
    val mike_type: String
)
