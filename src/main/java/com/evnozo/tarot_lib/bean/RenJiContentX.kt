/*
 * Mirrors RenJiContent's fields but is a distinct type, so instances never compare equal.
 */
package com.evnozo.tarot_lib.bean

data class RenJiContentX(
    val dec: String?,
    val state: String?,
    val title: String?
)
