/*
 * Wraps a response as an integer code, a non-null message and nullable constellation result data.
 */
package com.velviria.tools_lib.bean

data class ToolsConstellationResultBean(
    val code: Int,
    val data: ConstellationResultData?,
    val message: String
)
