/*
 * Immutable value: a list of day_gan strings, where any element may be null, plus the day_zhi,
 * month_zhi and year_zhi strings.
 */
package omg.xingzuo.liba_live.bean

data class Month(
    val day_gan: List<String?>,
    val day_zhi: String,
    val month_zhi: String,
    val year_zhi: String
)
