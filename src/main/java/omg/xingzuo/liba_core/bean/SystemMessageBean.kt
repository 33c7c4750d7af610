/*
 * Serializable wrapper of an integer code, a message and a non-null SystemMessageData list.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class SystemMessageBean(
    val data: List<SystemMessageData>,
    val code: Int,
    val msg: String
):Serializable
