/*
 * Serializable page of AlloyData items plus paging fields. from, to and the next and previous URLs
 * are typed Any?, so they accept null or values of any type. per_page is a String, while the other
 * counts are Int.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class AlloyPageData(
    val data: List<AlloyData>?,
    val current_page: Int,
    val first_page_url: String,
    val from: Any?,
    val last_page: Int,
    val last_page_url: String,
    val next_page_url: Any?,
    val path: String,
    val per_page: String,
    val prev_page_url: Any?,
    val to: Any?,
    val total: Int
): Serializable
