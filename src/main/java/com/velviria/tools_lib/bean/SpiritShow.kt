/*
 * Same shape as the others: a nullable title and a nullable list of content strings.
 */
package com.velviria.tools_lib.bean

data class SpiritShow(
    val contents: List<String>?,
    val title: String?
)
