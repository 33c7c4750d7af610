/*
 * Pairs an optional title with an optional list of text entries.
 */
package com.velviria.tools_lib.bean

data class TreatRomance(
        val contents: List<String>?,
        val title: String?
)
