package com.velviria.sysavio.bean

/**
 * Pairs a nullable name with a non-null Int score.
 */
data class ScoreData(
    val name: String?,
    val score: Int
)
