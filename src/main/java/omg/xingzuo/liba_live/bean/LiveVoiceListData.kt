/*
 * Holds a single seat_data value, which may be null and needs checking.
 */
package omg.xingzuo.liba_live.bean

data class LiveVoiceListData(
    val seat_data: LiveRoomVoiceData?
)
