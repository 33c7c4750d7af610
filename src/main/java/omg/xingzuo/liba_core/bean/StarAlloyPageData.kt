/*
 * One page of results. Both current_page and the list may be null, and the page number is a
 * String.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarAlloyPageData(
    val current_page: String?,
    val data: List<StarAlloyData>?
):Serializable
