/*
 * Holds total_count and total_page, which defaults to 1 when the argument is omitted.
 */
package omg.xingzuo.liba_live.bean

data class Pager(
    val total_count: Int,
    var total_page: Int = 1
)
