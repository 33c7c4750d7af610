/*
 * Serializable key-day entry whose dec list may be null; only imgRes is var, so it can be assigned
 * after construction.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MonthFortuneKeyDay(
    val dec: List<MonthFortuneDec>?,
    val gudie: List<String>,
    val title: String,
    var imgRes: Int?
) : Serializable
