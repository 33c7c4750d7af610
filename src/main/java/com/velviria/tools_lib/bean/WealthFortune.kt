/*
 * Carries a title and a list of content strings, both nullable.
 */
package com.velviria.tools_lib.bean

data class WealthFortune(
        val contents: List<String>?,
        val title: String?
)
