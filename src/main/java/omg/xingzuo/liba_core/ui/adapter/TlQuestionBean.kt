/*
 * Mutable serializable record of id and title strings, with img defaulting to 0.
 */
package omg.xingzuo.liba_core.ui.adapter

import java.io.Serializable

data class TlQuestionBean(
    var id:String,
    var title:String,
    var img:Int = 0
) : Serializable
