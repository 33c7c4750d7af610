package com.velviria.sysavio.bean

/**
 * Three nullable strings, each of which callers must null-check before use.
 */
data class UploadHandData(
    val res_id: String?,
    val thumb_url: String?,
    val url: String?
)
