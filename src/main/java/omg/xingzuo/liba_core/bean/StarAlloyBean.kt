/*
 * Response wrapper holding a status code, a message and one page of StarAlloyData.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarAlloyBean(
    val code: Int,
    val data: StarAlloyPageData,
    val msg: String
):Serializable
