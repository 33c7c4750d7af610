/*
 * Holds four non-null strings keyed year, month, day and hour.
 */
package omg.xingzuo.liba_live.bean

data class SiZhu(
    val day: String,
    val hour: String,
    val month: String,
    val year: String
)
