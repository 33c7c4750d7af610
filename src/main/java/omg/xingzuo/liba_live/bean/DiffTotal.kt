/*
 * Couples one Score with a Double total; data-class equality compares both fields.
 */
package omg.xingzuo.liba_live.bean

data class DiffTotal(
    val score: Score,
    val total: Double
)
