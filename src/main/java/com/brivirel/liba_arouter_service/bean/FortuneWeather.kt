/*
 * Holds fortune text, planet icons and day counts as immutable, Serializable properties.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

/**
 * surplus_day_rate is a String, while ys_rate is a Double.
 */
data class FortuneWeather(
    val planet_icon: List<String>,
    val planets: String,
    val surplus_day_rate: String,
    val ys_surplus_day: Int,
    val ys_content: String,
    val ys_tag: String,
    val ys_title: String,
    val ys_rate: Double,  //运势剩余天数百分比
    val ys_total_day: Int
): Serializable
