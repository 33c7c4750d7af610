/*
 * Holds the same keyed string fields as ProjectData, but without the optional object value.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class ProjectMessageData(
    val created_at: String,
    val desc: String,
    val key: String,
    val type: String,
    val updated_at: String,
    val value: String
) : Serializable
