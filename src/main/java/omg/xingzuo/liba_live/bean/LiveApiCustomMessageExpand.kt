/*
 * Optional extras attached to a custom message; every field is nullable, so readers must
 * null-check each one before use.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class LiveApiCustomMessageExpand(
    val announcement: String?,
    val seat_data: LiveRoomVoiceData?,
    val to_user: List<String>?,
    val quiet_mode: String?,
    val recharge_tips_time: String?,
    val stream_alias: String?,
    val user_info: LiveApiCustomMessageUserInfo?,
    val user_mike: LiveApiCustomMessageUnderData?,
): Serializable {
}
