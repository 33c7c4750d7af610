/*
 * Pairs a color string with an image string, both non-null, nested inside ProjectData.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class ProjectObjValue(
    val color: String,
    val img: String
) : Serializable
