/*
 * Immutable data class holding four strings named year, month, day and hour.
 */
package omg.xingzuo.liba_live.bean

data class GanWuXing(
    val day: String,
    val hour: String,
    val month: String,
    val year: String
)
