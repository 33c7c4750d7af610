/*
 * Holds one question entry where every field is nullable, so any absent value reads as null.
 */
package com.evnozo.tarot_lib.bean

data class TarotListDataDec(
    val calculateType: String?,
    val img: String?,
    val lineupLevel: String?,
    val lineupNumber: Int?,
    val minTitle: List<String>?,
    val questionId: Int?,
    val questionType: String?,
    val title: String?
)
