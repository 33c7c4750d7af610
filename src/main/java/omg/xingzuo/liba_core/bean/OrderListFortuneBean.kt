/*
 * Serializable reply wrapper with code and msg strings and a non-null OrderListFortuneData
 * payload.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class OrderListFortuneBean(
    val code: String,
    val `data`: OrderListFortuneData,
    val msg: String
): Serializable
