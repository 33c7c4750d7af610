/*
 * Immutable holder of year, month and day zhi strings plus a day_gan list whose elements are
 * untyped.
 */
package omg.xingzuo.liba_live.bean

data class Hour(
    val day_gan: List<Any>,
    val day_zhi: String,
    val month_zhi: String,
    val year_zhi: String
)
