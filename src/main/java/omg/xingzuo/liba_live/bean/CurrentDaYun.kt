/*
 * Pairs two integer counts with two strings in one immutable value.
 */
package omg.xingzuo.liba_live.bean

data class CurrentDaYun(
    val gan_number: Int,
    val lucky: String,
    val zhi_number: Int,
    val zhu: String
)
