/*
 * Serializable titled primary section; keyDay may be null, so readers must handle a missing list.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MonthFortunePrimaryData(
    val keyDay: List<MonthFortunePrimaryKeyDay>?,
    val title: String
) : Serializable
