/*
 * Holds a nullable title and a nullable list of content strings.
 */
package com.velviria.tools_lib.bean

data class TravelFortune(
        val contents: List<String>?,
        val title: String?
)
