/*
 * Wraps a non-null Int code and String message around optional TarotListData.
 */
package com.evnozo.tarot_lib.bean

data class TarotListBean(
    val code: Int,
    val data: TarotListData?,
    val message: String
)
