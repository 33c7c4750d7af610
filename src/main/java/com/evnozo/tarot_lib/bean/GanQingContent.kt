/*
 * Three nullable strings, with equality, hashing and copy generated by the data class.
 */
package com.evnozo.tarot_lib.bean

data class GanQingContent(
    val dec: String?,
    val state: String?,
    val title: String?
)
