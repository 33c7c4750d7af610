/*
 * Holds one fortune record as immutable properties: text, colour pairs, food and planet icon
 * lists, day counts and a score.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

/**
 * Implementing Serializable lets instances go into Bundles, and tips is the only field that may be
 * null.
 */
data class FortuneSimple(
    val ch_title: String,
    val constellation: String,
    val color: String,
    val color2: String,
    val color2_value: String,
    val color_value: String,
    val en_title: String,
    val tips: FortuneHouseTips?,
    val food: List<String>,
    val planet_icon: List<String>,
    val planets: String,
    val ys_content: String,
    val ys_surplus_day: Int,
    val ys_tag: String,
    val ys_tag_value: String,
    val ys_title: String,
    val ys_total_day: Int,
    val ys_rate: Double,  //运势剩余天数百分比
    val score: Int
): Serializable{
}
