/*
 * Immutable record of one entry, where the four Int fields always carry values and the eight text
 * or list fields may be null.
 */
package com.evnozo.tarot_lib.bean

data class FateResultMinti(
    val calculateType: String?,
    val img: String?,
    val lineupLevel: String?,
    val lineupNumber: Int,
    val minTitle: List<String>?,
    val num: Int,
    val questionId: Int,
    val questionType: String?,
    val state: String?,
    val tarot_group: Int,
    val tarot_product: String?,
    val title: String?
)
