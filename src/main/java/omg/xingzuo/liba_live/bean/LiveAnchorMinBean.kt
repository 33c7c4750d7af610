package omg.xingzuo.liba_live.bean

import java.io.Serializable

/**
 * 悬浮窗小窗口数据
 */
data class LiveAnchorMinBean(
    var isOpenMin: Boolean,
    var lid:String = "",
    var avatar:String = "",
    var nickname:String = ""
): Serializable
