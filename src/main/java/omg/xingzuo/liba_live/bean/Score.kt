/*
 * Immutable record of three Double fields, compared by value as a data class.
 */
package omg.xingzuo.liba_live.bean

data class Score(
    val h: Double,
    val m: Double,
    val t: Double
)
