/*
 * Serializable holder of one month's fortune: five nullable sections of MonthFortuneCareer type,
 * plus a nullable MonthFortunePrimaryData section.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MonthFortuneDataX(
    val career: MonthFortuneCareer?,
    val education: MonthFortuneCareer?,
    val emotion: MonthFortuneCareer?,
    val other: MonthFortuneCareer?,
    val primary: MonthFortunePrimaryData?,
    val wealth: MonthFortuneCareer?
) : Serializable
