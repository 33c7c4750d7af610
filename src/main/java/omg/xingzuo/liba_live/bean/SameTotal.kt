/*
 * Immutable record combining one ScoreX value with a Double total, and equality compares both.
 */
package omg.xingzuo.liba_live.bean

data class SameTotal(
    val score: ScoreX,
    val total: Double
)
