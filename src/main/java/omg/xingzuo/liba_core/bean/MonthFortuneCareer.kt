/*
 * Serializable section with nullable general, score and MonthFortuneKeyDay list; only title is
 * non-null and reassignable.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MonthFortuneCareer(
    val general: String?,
    val commKeyDays: List<MonthFortuneKeyDay>?,
    val score: String?,
    var title: String
) : Serializable
