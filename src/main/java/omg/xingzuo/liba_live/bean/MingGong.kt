/*
 * Holds three zhi strings and a day_gan list typed Any, so its elements are unchecked.
 */
package omg.xingzuo.liba_live.bean

data class MingGong(
        val day_gan: List<Any>,
        val day_zhi: String,
        val month_zhi: String,
        val year_zhi: String
)
