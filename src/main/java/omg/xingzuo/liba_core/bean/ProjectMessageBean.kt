/*
 * Wraps an integer status code, a message and one nullable ProjectMessageData entry.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class ProjectMessageBean(
    val data: ProjectMessageData?,
    val code: Int,
    val msg: String
) : Serializable
