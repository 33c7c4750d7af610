/*
 * Immutable record holding one Double and one Int field, with value-based equality.
 */
package omg.xingzuo.liba_live.bean

data class ScoreX(
    val j: Double,
    val s: Int
)
