/*
 * Serializable pair of ProjectData lists, user_count_list and default_avatar_list, each null until
 * set.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MineProjectBean(
    var user_count_list: List<ProjectData>? = null,
    var default_avatar_list: List<ProjectData>? = null
) :
    Serializable
