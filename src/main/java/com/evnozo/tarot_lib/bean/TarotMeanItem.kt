package com.evnozo.tarot_lib.bean

/**
 * @description 寓意的子item
 */
data class TarotMeanItem(
    val dec: String,
    val title: String,
    var type: Int?
)
