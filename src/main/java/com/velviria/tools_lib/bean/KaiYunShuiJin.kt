/*
 * Carries three optional strings plus an untyped remark that accepts any value or null.
 */
package com.velviria.tools_lib.bean

data class KaiYunShuiJin(
    val content: String?,
    val guide: String?,
    val remark: Any?,
    val title: String?
)
