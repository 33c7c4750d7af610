/*
 * Serializable pair of a day-range string and its tag, held in MonthFortuneKeyDay's dec list.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MonthFortuneDec(
    val rangeDay: String,
    val tag: String
) : Serializable
