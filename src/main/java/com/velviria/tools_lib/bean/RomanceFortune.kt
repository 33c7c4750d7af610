/*
 * Title and content strings, both read-only vals that may be null.
 */
package com.velviria.tools_lib.bean

data class RomanceFortune(
    val contents: List<String>?,
    val title: String?
)
