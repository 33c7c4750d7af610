/*
 * Keeps a question beside two answer strings; any of the three may be null.
 */
package com.velviria.tools_lib.bean

data class MagicalData(
    val answerEn: String?,
    val answerZh: String?,
    val question: String?
)
