/*
 * Serializable pair of an integer icon and a title string, compared by value.
 */
package omg.xingzuo.liba_core.ui.adapter

import java.io.Serializable

data class ShareBean(
    val icon: Int,
    val title:String
):Serializable
