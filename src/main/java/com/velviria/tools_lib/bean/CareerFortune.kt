/*
 * Carries a titled list of text lines; the list and title may each be null.
 */
package com.velviria.tools_lib.bean

data class CareerFortune(
    val contents: List<String>?,
    val title: String?
)
