/*
 * Immutable holder of dec, state and title strings, each nullable without default.
 */
package com.evnozo.tarot_lib.bean

data class ShiYeContent(
    val dec: String?,
    val state: String?,
    val title: String?
)
