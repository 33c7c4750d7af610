/*
 * Holds a CurrentDaYun, one string, and string, int and YearZhu lists.
 */
package omg.xingzuo.liba_live.bean

data class DaYun(
    val current_da_yun: CurrentDaYun,
    val qi_da_yun: String,
    val year_gan_zhi: List<String>,
    val year_number: List<Int>,
    val year_zhu: List<YearZhu>
)
