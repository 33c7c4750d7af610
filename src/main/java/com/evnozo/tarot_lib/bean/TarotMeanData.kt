/*
 * Groups six TarotMeanItem entries with a card image URL and name; every property may be null.
 */
package com.evnozo.tarot_lib.bean

data class TarotMeanData(
    val aiQing: TarotMeanItem?,
    val caiYun: TarotMeanItem?,
    val jieShi: TarotMeanItem?,
    val niWei: TarotMeanItem?,
    val shiYe: TarotMeanItem?,
    val tarotCardImgUrl: String?,
    val tarotCardName: String?,
    val xiangZheng: TarotMeanItem?
)
