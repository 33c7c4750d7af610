package com.evnozo.tarot_lib.bean

/**
 * 名称：AnalysesContent
 */
data class AnalysesContent(
    var dec: List<String>? = null,
    var title: String? = null
)
