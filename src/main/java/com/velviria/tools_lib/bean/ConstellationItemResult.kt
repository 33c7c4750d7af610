/*
 * Pairs a nullable title with a nullable dec string; ConstellationResultData uses it for each of
 * its result sections.
 */
package com.velviria.tools_lib.bean

data class ConstellationItemResult(
    val dec: String?,
    val title: String?
)
