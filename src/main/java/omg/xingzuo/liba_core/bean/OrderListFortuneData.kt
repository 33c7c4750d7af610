/*
 * Holds one page's current_page and total ints and an OrderListFortuneDataX list, which may be
 * null.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class OrderListFortuneData(
    val current_page: Int,
    val `data`: List<OrderListFortuneDataX>?,
    val total: Int
): Serializable
