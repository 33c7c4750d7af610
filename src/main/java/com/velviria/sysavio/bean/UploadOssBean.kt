package com.velviria.sysavio.bean

/**
 * Nullable Int code, OssData payload and message string, each possibly null.
 */
data class UploadOssBean(
    val code: Int?,
    val data: OssData?,
    val msg: String?
)
