/*
 * Wraps an optional ReportResultNewData with non-null code and msg strings, so data alone may be
 * null.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewBean(
    val `data`: ReportResultNewData?,
    val code: String,
    val msg: String
):Serializable
