/*
 * Serializable holder for an online image's content, image and title.
 */
package omg.xingzuo.liba_base.bean

import java.io.Serializable

data class OnlineImgBean(
    val content: String,
    val img: String,
    val title: String
) : Serializable
