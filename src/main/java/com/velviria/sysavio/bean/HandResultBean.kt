/*
 * Wraps a response with a nullable code, message and HandResultData payload.
 */
package com.velviria.sysavio.bean

data class HandResultBean(
    val code: Int?,
    val data: HandResultData?,
    val msg: String?
)
