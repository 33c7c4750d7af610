/*
 * Wraps a response with a nullable code, message and HandReportData payload.
 */
package com.velviria.sysavio.bean

data class HandReportList(
    val code: Int?,
    val data: HandReportData?,
    val msg: String?
)
