/*
 * Immutable record of four Double fields and one Int field, compared by value.
 */
package omg.xingzuo.liba_live.bean

data class ScoreXX(
    val h: Double,
    val j: Double,
    val m: Double,
    val s: Int,
    val t: Double
)
