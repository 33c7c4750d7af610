/*
 * Wraps code and msg with a nullable LiveRoomVoiceData, so callers must null-check data.
 */
package omg.xingzuo.liba_live.bean

data class LiveRoomVoiceBean(
    val code: String,
    val data: LiveRoomVoiceData?,
    val msg: String
)
