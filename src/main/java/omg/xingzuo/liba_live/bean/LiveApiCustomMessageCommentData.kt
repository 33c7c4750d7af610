/*
 * Serializable pair of an id and a label name, both strings.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class LiveApiCustomMessageCommentData(
    val id: String,
    val label_name: String,
):Serializable
