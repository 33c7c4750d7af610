/*
 * Pairs a code and message with a nullable gift list, and marks the whole envelope Serializable.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class LiveGiftBean(
    val code: Int,
    val data: List<LiveGiftData>?,
    val msg: String
):Serializable
