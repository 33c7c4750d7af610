/*
 * Carries two integer numbers alongside two strings in an immutable data class with generated
 * equals and copy.
 */
package omg.xingzuo.liba_live.bean

data class YearZhu(
    val gan_number: Int,
    val lucky: String,
    val zhi_number: Int,
    val zhu: String
)
