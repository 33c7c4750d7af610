/*
 * Immutable holder of five Int fields, compared field by field as a data class.
 */
package omg.xingzuo.liba_live.bean

data class WuXingNumber(
    val h: Int,
    val j: Int,
    val m: Int,
    val s: Int,
    val t: Int,
)
