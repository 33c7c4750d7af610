package com.evnozo.tarot_lib.bean

/**
 * @description 牌的寓意数据bean类
 */
data class TarotMeanResult(
    val code: Int,
    val data: TarotMeanData,
    val message: String
)
