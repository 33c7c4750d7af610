/*
 * Holds the paging state for an ask-order list, with every page number and count stored as a
 * String.
 */
package omg.xingzuo.liba_core.bean

data class AskOrderMainPager(
    val current_page: String,
    val first_page: String,
    val last_page: String,
    val next_page: String,
    val page_size: String,
    val prev_page: String,
    val total_count: String,
    val total_page: String
)
