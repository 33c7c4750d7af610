/*
 * Groups apply_user strings, a count kept as text, and LiveRoomVoiceSituser entries.
 */
package omg.xingzuo.liba_live.bean

data class LiveRoomVoiceData(
    val apply_user: List<String>,
    val count: String,
    val list: List<LiveRoomVoiceSituser>
)
