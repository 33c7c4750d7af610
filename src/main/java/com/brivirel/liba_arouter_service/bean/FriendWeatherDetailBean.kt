/*
 * Serializable data holder whose nested list element types also implement Serializable; every
 * property is a mutable var.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

/**
 * ys_tag is the only nullable property, so every list and every other string must be non-null.
 */
data class FriendWeatherDetailBean(
    var get_along: MutableList<String>,
    var interact_recommend: MutableList<FriendWeatherInteractRecommend>,
    var other_weather: MutableList<FriendWeatherOtherWeather>,
    var planet_icon: MutableList<String>,
    var planets: String,
    var score: Int,
    var trend_chart: MutableList<FriendWeatherTrendChart>,
    var ys_desc: String,
    var ys_surplus_day: Int,
    var ys_title: String,
    var ys_total_day: Int,
    var ys_tag: String?
) : Serializable {}
