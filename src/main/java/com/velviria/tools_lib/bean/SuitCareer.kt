/*
 * Pairs a list of content lines with a title; only the list here is nullable.
 */
package com.velviria.tools_lib.bean

data class SuitCareer(
    val contents: List<String>?,
    val title: String
)
