/*
 * Holds one keyed entry: type, string value, description, timestamps, plus an optional
 * ProjectObjValue.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class ProjectData(
    val created_at: String,
    val desc: String,
    val key: String,
    val type: String,
    val updated_at: String,
    val value: String,
    val obj_value: ProjectObjValue?
) : Serializable
