/*
 * Mirrors ShiYeContent's fields but is a distinct type, so instances never compare equal.
 */
package com.evnozo.tarot_lib.bean

data class ShiYeContentX(
    val dec: String?,
    val state: String?,
    val title: String?
)
