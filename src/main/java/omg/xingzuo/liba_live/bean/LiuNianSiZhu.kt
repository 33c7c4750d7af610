/*
 * Holds four string values named day, hour, month and year.
 */
package omg.xingzuo.liba_live.bean

data class LiuNianSiZhu(
    val day: String,
    val hour: String,
    val month: String,
    val year: String
)
