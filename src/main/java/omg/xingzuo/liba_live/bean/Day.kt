/*
 * Holds three strings and day_gan, whose Any elements need runtime type checks.
 */
package omg.xingzuo.liba_live.bean

data class Day(
    val day_gan: List<Any>,
    val day_zhi: String,
    val month_zhi: String,
    val year_zhi: String
)
