/*
 * Serializable week label and date string with a mutable today flag.
 */
package omg.xingzuo.liba_live.utils

import java.io.Serializable

data class LiveWeekDay(
    val week:String,//星期
    val day:String,//日期
    var isToday:Boolean=false
):Serializable
