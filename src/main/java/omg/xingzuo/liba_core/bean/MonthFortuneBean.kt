/*
 * Serializable wrapper of a non-null MonthFortuneDataX payload with msg and ret strings, all fixed
 * once built.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MonthFortuneBean(
    val data: MonthFortuneDataX,
    val msg: String,
    val ret: String
) : Serializable
