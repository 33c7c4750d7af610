package com.evnozo.tarot_lib.bean

/**
 * 名称：CaiFuContentX
 */
data class CaiFuContentX(
    val dec: String?,
    val state: String?,
    val title: String?
)
