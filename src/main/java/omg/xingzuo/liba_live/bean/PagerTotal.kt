/*
 * Wraps a single Int total_count; unlike Pager, it has no page field.
 */
package omg.xingzuo.liba_live.bean

data class PagerTotal(
    val total_count: Int
)
