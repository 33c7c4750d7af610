/*
 * Holds a titled list of text lines, and both fields may be null.
 */
package com.velviria.tools_lib.bean

data class SexMode(
    val contents: List<String>?,
    val title: String?
)
