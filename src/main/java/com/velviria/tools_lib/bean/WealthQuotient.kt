/*
 * Holds a nullable title plus a nullable list of content strings.
 */
package com.velviria.tools_lib.bean

data class WealthQuotient(
        val contents: List<String>?,
        val title: String?
)
