/*
 * Serializable tag with a nullable list of description strings, used as one element of
 * MonthFortunePrimaryData.keyDay.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MonthFortunePrimaryKeyDay(
    val dec: List<String>?,
    val tag: String
) : Serializable
