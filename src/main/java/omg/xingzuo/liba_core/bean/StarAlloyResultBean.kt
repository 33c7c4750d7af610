/*
 * Immutable Serializable holder pairing an integer code and message with one StarAlloyResultData.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarAlloyResultBean(
    val code: Int,
    val data: StarAlloyResultData,
    val msg: String
) : Serializable
