/*
 * One trend point: a date, its description text and an integer score.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class FriendWeatherTrendChart(
    var date: String,
    var date_desc: String,
    var score: Int,
) : Serializable {}
