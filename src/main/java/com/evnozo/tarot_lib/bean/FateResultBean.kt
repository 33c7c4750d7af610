package com.evnozo.tarot_lib.bean

/**
 * 名称：FateResultBean
 */
data class FateResultBean(
    val code: Int,
    val data: FateResultData?,
    val message: String
)
