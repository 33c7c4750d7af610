/*
 * Groups a table of string rows with one typed value for each of seven named positions; equality
 * compares all eight properties.
 */
package omg.xingzuo.liba_live.bean

data class ShenSha(
    val content: List<List<String>>,
    val day: Day,
    val hour: Hour,
    val ming_gong: MingGong,
    val month: Month,
    val shen_gong: ShenGong,
    val tai_yuan: TaiYuan,
    val year: Year
)
