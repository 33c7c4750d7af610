/*
 * Pairs a nullable title with a nullable list of content strings.
 */
package com.velviria.sysavio.bean

data class Outline(
    val content: List<String>?,
    val title: String?
)
