/*
 * Serializable wrapper of an integer code, a message and an optional StarNoticeData list.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarNoticeBean(
    val data: List<StarNoticeData>?,
    val code: Int,
    val msg: String
): Serializable
