/*
 * Holds one face report list entry as plain values, with timestamps and most identifiers kept as
 * strings.
 */
package com.velviria.sysavio.bean

/**
 * Only id, version, clear_hour and is_solar are integers here.
 */
data class FaceReportListItemData(
    val birthday: String,
    val clear_hour: Int,
    val created_at: String,
    val device: String,
    val face_url: String,
    val gender: String,
    val id: Int,
    val is_solar: Int,
    val name: String,
    val palm_id: String,
    val product_id: String,
    val updated_at: String,
    val user_id: String,
    val version: Int
)
