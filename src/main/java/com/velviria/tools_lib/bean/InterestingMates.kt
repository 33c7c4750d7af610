/*
 * Pairs an optional title with an optional list of text lines; either may be null.
 */
package com.velviria.tools_lib.bean

data class InterestingMates(
    val contents: List<String>?,
    val title: String?
)
