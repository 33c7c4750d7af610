/*
 * Serializable holder for week and day labels and a mutable today flag.
 */
package omg.xingzuo.liba_base.utils

import java.io.Serializable

data class WeekDay(val week: String, val day: String, var isToday: Boolean = false) : Serializable
