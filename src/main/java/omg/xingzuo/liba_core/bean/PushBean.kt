/*
 * Carries a string payload together with a module name string, both non-null.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class PushBean(
    val data: String,
    val modulename: String
) : Serializable
