/*
 * Immutable holder of a card, its content, scores and titles, each nullable.
 */
package com.evnozo.tarot_lib.bean

data class Month(
    val card: CardX?,
    val content: ContentX?,
    val score: List<Int>?,
    val title: List<String>?
)
