/*
 * Message text plus an integer type, with optional expand data attached.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class LiveApiCustomMessageBean(
    val expand: LiveApiCustomMessageExpand?,
    val message: String,
    val message_type: Int
): Serializable {
}
