/*
 * Groups three single strings with day_gan, which is the only field that holds a list of strings.
 */
package omg.xingzuo.liba_live.bean

data class Year(
    val day_gan: List<String>,
    val day_zhi: String,
    val month_zhi: String,
    val year_zhi: String
)
