/*
 * Serializable holder wrapping one StarData page with an integer code and message.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarBean(
    val data: StarData,
    val code: Int,
    val msg: String
) : Serializable
