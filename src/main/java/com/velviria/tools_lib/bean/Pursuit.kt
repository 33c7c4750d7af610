/*
 * Optional title with optional content lines; as a data class, equality compares both by value.
 */
package com.velviria.tools_lib.bean

data class Pursuit(
    val contents: List<String>?,
    val title: String?
)
