/*
 * A titled group of content strings, where either field may come back null.
 */
package com.velviria.tools_lib.bean

data class Theme(
    val contents: List<String>?,
    val title: String?
)
