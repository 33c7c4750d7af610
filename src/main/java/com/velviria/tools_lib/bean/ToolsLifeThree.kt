/*
 * Wraps a response as an integer code, a nullable message and a nullable ToolsLifeThreeData
 * payload.
 */
package com.velviria.tools_lib.bean

data class ToolsLifeThree(
    val code: Int,
    val data: ToolsLifeThreeData?,
    val message: String?
)
