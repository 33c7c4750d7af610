/*
 * Serializable page of StarDataX entries with current_page and total; the list itself is nullable,
 * so callers must check it before iterating.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarData(
    val data: List<StarDataX>?,
    val current_page: Int,
    val total: Int
) : Serializable
