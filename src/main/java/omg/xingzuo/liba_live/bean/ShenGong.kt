/*
 * Immutable value holding an untyped day_gan list plus day, month and year zhi strings.
 */
package omg.xingzuo.liba_live.bean

data class ShenGong(
    val day_gan: List<Any>,
    val day_zhi: String,
    val month_zhi: String,
    val year_zhi: String
)
