/*
 * Serializable house entry that nests FortuneHouseTips and holds non-null planet, day-count, rate
 * and text fields.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class FortuneHouseContent(
    val tips: FortuneHouseTips,
    val planet_icon: List<String>,
    val planets: String,
    val ys_surplus_day: Int,
    val ys_tag: String,
    val ys_title: String,
    val ys_content: String,
    val ys_total_day: Int,
    val ys_rate: Double
): Serializable
