/*
 * Immutable holder of one card's fields, where only id is non-nullable.
 */
package com.evnozo.tarot_lib.bean

data class FateResultCard(
    val explanation: String?,
    val id: Int,
    val imageUrl: String?,
    val name: String?,
    val position: String?,
    val symbol: String?
)
