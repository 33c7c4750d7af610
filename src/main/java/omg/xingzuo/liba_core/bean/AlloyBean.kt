/*
 * Serializable response with an integer code, a message and a nullable AlloyPageData page.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class AlloyBean(
    val data: AlloyPageData?,
    val code: Int,
    val msg: String
): Serializable
