/*
 * Combines a card, content, a score list and a title list, all nullable and immutable.
 */
package com.evnozo.tarot_lib.bean

data class FateResultDay(
    val card: FateResultCard?,
    val content: FateResultContent?,
    val score: List<Int>?,
    val title: List<String>?
)
