/*
 * Holds an anchor's profile, with counts, prices and times kept as strings.
 */
package omg.xingzuo.liba_live.bean

/**
 * Only label and room_info may be null, so callers must check them; is_follow and live_status are
 * typed.
 */
data class LiveAnchorDetailData(
    val avatar: String,
    val birthday: String,
    val cate_id: String,
    val constellation: String,
    val fans_num: String,
    val follow_num: String,
    val id: String,
    val introduction: String,
    val is_follow: Boolean,
    val label: List<String>?,
    val level: String,
    val mike_price: String,
    val nickname: String,
    val start_time: String,
    val user_id: String,
    val broadcast_time:String,
    val live_status:Int,
    val room_info: LiveAnchorDetailRoomInfo?
)
