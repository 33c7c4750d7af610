/*
 * Serializable pair of a nullable title string and a price stored as a Double.
 */
package omg.xingzuo.liba_core.ui.adapter

import java.io.Serializable

data class PayListBean(
    val title:String?,    //月
    val price:Double    //59.99
):Serializable
