/*
 * Pairs a content string with an item string in one Serializable value.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class FriendWeatherInteractRecommend(
    var content: String,
    var item: String
) : Serializable{}
