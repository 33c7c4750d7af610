/*
 * Holds a nullable title together with a nullable list of content strings.
 */
package com.velviria.tools_lib.bean

data class HealthFortune(
    val contents: List<String>?,
    val title: String?
)
