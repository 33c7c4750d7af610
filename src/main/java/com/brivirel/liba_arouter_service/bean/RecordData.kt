/*
 * Holds one person's record as a serializable value: birth place and birthday, current location,
 * gender, ids and timestamps, plus optional weather, chart and fortune data and a check flag.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

/**
 * Every property is a mutable var with a default, so a no-argument instance can be built; Java
 * serialization fails at runtime if a non-null nested bean's type is not itself Serializable.
 */
data class RecordData(
    var birth_area: String = "",
    var birth_city: String = "",
    var birth_province: String = "",
    var birthday: Long = 0L,
    var city: String = "",
    var created_at: String = "",
    var gender: Int = 2,
    var id: String = "",
    var name: String = "",
    var province: String = "",
    var region : String = "",
    var tag: String = "",
    var updated_at: String = "",
    var user_id: String = "",
    var timezone: Int = 0,
    var avatar: String = "",
    var weather_bg : String = "",
    var isExampleUser: Boolean = false, // 是否为测试用户
    var weatherBean: FriendWeatherDetailBean? = null,
    var chartBean: InterpretationChartBean? = null,
    var fortuneBean: FortuneBean? = null,
    var isCheck : Boolean = false
) : Serializable
