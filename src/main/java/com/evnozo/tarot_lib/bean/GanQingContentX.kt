/*
 * Mirrors GanQingContent's fields but is a separate type, so it is never equal to it.
 */
package com.evnozo.tarot_lib.bean

data class GanQingContentX(
    val dec: String?,
    val state: String?,
    val title: String?
)
