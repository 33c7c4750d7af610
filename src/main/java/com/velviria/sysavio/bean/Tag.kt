package com.velviria.sysavio.bean

/**
 * Six nullable strings; data-class equality compares every one of them.
 */
data class Tag(
    val chin: String?,
    val eye: String?,
    val eyebrow: String?,
    val face: String?,
    val mouth: String?,
    val nose: String?
)
