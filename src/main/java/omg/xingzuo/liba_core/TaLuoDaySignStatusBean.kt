/*
 * Serializable response holding a string code, a message and a nullable TaLuoDaySignStatusData
 * payload.
 */
package omg.xingzuo.liba_core

import java.io.Serializable

data class TaLuoDaySignStatusBean(
    val code: String,
    val data: TaLuoDaySignStatusData?,
    val msg: String
): Serializable
