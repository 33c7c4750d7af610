/*
 * Wraps an integer status code, a message and a nullable list of ProjectData entries.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class ProjectBean(
    val data: List<ProjectData>?,
    val code: Int,
    val msg: String
) : Serializable
