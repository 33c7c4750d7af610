/*
 * Describes one room button: its type string, visibility flag and nested details.
 */
package omg.xingzuo.liba_live.bean

data class LiveApplyRoomInfoButton(
    val data: LiveApplyRoomInfoDataX,
    val is_show: Boolean,
    val type: String
)
