/*
 * Holds a required title and a nullable list of TarotListDataDec entries.
 */
package com.evnozo.tarot_lib.bean

data class TarotListData(
    val dec: List<TarotListDataDec>?,
    val title: String
)
