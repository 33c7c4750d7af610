/*
 * Response wrapper pairing a status code and message with nullable live-room data.
 */
package omg.xingzuo.liba_live.bean

/**
 * Callers must handle data being null.
 */
data class LiveRoomInfoBean(
    val code: String,
    val data: LiveRoomInfoData?,
    val msg: String
)
