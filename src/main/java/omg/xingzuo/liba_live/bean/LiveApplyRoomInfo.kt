/*
 * Holds one live room's application details, with its price and times kept as strings.
 */
package omg.xingzuo.liba_live.bean

/**
 * Only notice may be null.
 */
data class LiveApplyRoomInfo(
    val broadcast_time: String,
    val button: List<LiveApplyRoomInfoButton>,
    val id: String,
    val introduction: String,
    val mike_price: String,
    val notice: String?,
    val user_id: String,
    val user_free_mike_time: String
)
