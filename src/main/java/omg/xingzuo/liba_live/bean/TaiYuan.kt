/*
 * Holds a list of day_gan strings, plus one string each for the day, month and year zhi.
 */
package omg.xingzuo.liba_live.bean

data class TaiYuan(
    val day_gan: List<String>,
    val day_zhi: String,
    val month_zhi: String,
    val year_zhi: String
)
