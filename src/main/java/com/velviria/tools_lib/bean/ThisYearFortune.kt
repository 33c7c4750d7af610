/*
 * Bundles one year's fortune sections under a title, and every property may be null.
 */
package com.velviria.tools_lib.bean

data class ThisYearFortune(
    val careerFortune: CareerFortune?,
    val fortune: Fortune?,
    val healthFortune: HealthFortune?,
    val romanceFortune: RomanceFortune?,
    val theme: Theme?,
    val title: String?,
    val travelFortune: TravelFortune?
)
