/*
 * Pairs code and msg strings with a non-null LiveRoomUserData payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveRoomUserBean(
    val code: String,
    val data: LiveRoomUserData,
    val msg: String
)
