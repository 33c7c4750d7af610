/*
 * One list entry: question_id must be present, while img, question_type and title may be null.
 */
package com.evnozo.tarot_lib.bean

data class TarotMeanListItem(
    val img: String?,
    val question_id: Int,
    val question_type: String?,
    val title: String?
)
