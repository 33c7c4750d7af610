/*
 * Mutable serializable record; type defaults to -1 and isVipFree to false.
 */
package omg.xingzuo.liba_core.ui.adapter

import java.io.Serializable

data class GuidePowerBean(
    var img:Int,
    var name:String,
    var type:Int = -1,
    var isVipFree:Boolean=false
) : Serializable
