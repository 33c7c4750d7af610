/*
 * Carries a single nullable string id, so callers must handle its absence.
 */
package com.velviria.sysavio.bean

data class OssData(
    val id: String?
)
