/*
 * Pairs an integer code and message with a required room-info payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveApplyRoomInfoBean(
    val code: Int,
    val data: LiveApplyRoomInfo,
    val msg: String
)
