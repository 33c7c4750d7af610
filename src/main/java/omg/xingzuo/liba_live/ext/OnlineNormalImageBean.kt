/*
 * Serializable holder for an image URL, its content text and a title.
 */
package omg.xingzuo.liba_live.ext

import java.io.Serializable

data class OnlineNormalImageBean(
    var img:String,
    var content:String,

    var title:String,
) : Serializable
