/*
 * A titled list of text lines, where both the title and the list may be null.
 */
package com.velviria.tools_lib.bean

data class TalentShow(
    val contents: List<String>?,
    val title: String?
)
