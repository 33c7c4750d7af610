/*
 * Holds one report record with numeric id, delete flag and timestamps, plus nullable text fields.
 */
package com.velviria.sysavio.bean

data class HandReportDataX(
    val created_at: Long,
    val device_sn: String?,
    val id: Int,
    val is_del: Int,
    val name: String?,
    val report_id: String?,
    val updated_at: Int,
    val user_id: String?,
    val version: String?
)
