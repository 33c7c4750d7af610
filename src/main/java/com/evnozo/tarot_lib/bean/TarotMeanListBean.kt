package com.evnozo.tarot_lib.bean

/**
 * @description 寓意的list基础bean
 */
data class TarotMeanListBean(
    val code: Int,
    val data: List<TarotMeanListData>?,
    val message: String
)
