package com.evnozo.tarot_lib.bean

/**
 * 名称：CardX
 */
data class CardX(
    val explanation: String?,
    val id: Int,
    val imageUrl: String?,
    val name: String?,
    val position: String?,
    val symbol: String?
)
