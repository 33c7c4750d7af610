/*
 * Pairs a nullable list of TarotMeanListItem entries with an optional type and title.
 */
package com.evnozo.tarot_lib.bean

data class TarotMeanListData(
    val list: List<TarotMeanListItem>?,
    val type: String?,
    val title: String?
)
