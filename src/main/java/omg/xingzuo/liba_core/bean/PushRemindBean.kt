/*
 * Holds an integer type plus two string identifiers, an id and a message id.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class PushRemindBean(
    val type: Int,
    val id: String,
    val msgId: String
) : Serializable
