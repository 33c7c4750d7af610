package com.evnozo.tarot_lib.bean

/**
 * 名称：CaiFuContent
 */
data class CaiFuContent(
    val dec: String?,
    val state: String?,
    val title: String?
)
