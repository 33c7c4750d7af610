/*
 * Carries the detail bean's planet and ys fields for one list entry; only ys_content and ys_tag
 * accept null.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class FriendWeatherOtherWeather(
    var planet_icon: MutableList<String>,
    var planets: String,
    var ys_surplus_day: Int,
    var ys_title: String,
    var ys_content: String?,
    var ys_total_day: Int,
    var ys_tag: String?,
) : Serializable {}
