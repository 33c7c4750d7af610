/*
 * One notice item. guest_birthday and guest_gender are typed Any, so readers must check their
 * runtime type before using them.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarAlloyNoticeData(
    val constellation: String,
    val guest_birthday: Any,
    val guest_gender: Any,
    val guest_name: String,
    val name: String,
    val url: String
):Serializable
