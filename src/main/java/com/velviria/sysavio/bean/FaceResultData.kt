/*
 * Groups four face result sections, and any of them, including the analyses list, may be null.
 */
package com.velviria.sysavio.bean

data class FaceResultData(
    val analyses: List<Analyse>?,
    val outline: Outline?,
    val personalInfo: PersonalInfo?,
    val summaryAnalysis: SummaryAnalysis?
)
