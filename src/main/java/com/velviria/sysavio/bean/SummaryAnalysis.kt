package com.velviria.sysavio.bean

/**
 * Score, score list, tag and title, all nullable, so each needs null-checking.
 */
data class SummaryAnalysis(
    val score: Int?,
    val scoreData: List<ScoreData>?,
    val tag: String?,
    val title: String?
)
