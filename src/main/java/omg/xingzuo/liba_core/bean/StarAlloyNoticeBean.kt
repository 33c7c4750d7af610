/*
 * Response wrapper whose data list may be null rather than empty.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarAlloyNoticeBean(
    val code: Int,
    val data: List<StarAlloyNoticeData>?,
    val msg: String
):Serializable
