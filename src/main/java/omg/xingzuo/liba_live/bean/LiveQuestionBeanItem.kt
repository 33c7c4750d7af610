/*
 * Serializable question record whose text, time and User are all nullable and default to null.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class LiveQuestionBeanItem(
    var ask: String? = null,
    var ask_time: Long? = null,                 //问题时间
    var user: User? = null
): Serializable
