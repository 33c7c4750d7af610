package com.evnozo.tarot_lib.bean

/**
 * 名称：ContentX
 */
data class ContentX(
    val caiFuContent: CaiFuContentX?,
    val ganQingContent: GanQingContentX?,
    val renJiContent: RenJiContentX?,
    val shiYeContent: ShiYeContentX?
)
