/*
 * Serializable fortune section; unlike FortuneBean's fields, none of these may be null.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class FortuneCause(
    val score: Int,
    val house_content_list: List<FortuneHouseContent>,
    val point_list: List<Int>,
    val ys_content: String
): Serializable
