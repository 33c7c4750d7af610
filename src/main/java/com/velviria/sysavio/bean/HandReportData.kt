/*
 * One page of hand reports, with page counters, totals and a nullable item list.
 */
package com.velviria.sysavio.bean

data class HandReportData(
    val current_page: Int,
    val `data`: List<HandReportDataX>?,
    val per_page: Int,
    val total_num: Int,
    val total_page: Int
)
