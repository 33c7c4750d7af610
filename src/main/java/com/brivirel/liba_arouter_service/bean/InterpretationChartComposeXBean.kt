/*
 * Entry of planets strings with a ratio kept as text, not a number.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartComposeXBean(
    val planets: List<String>,
    val ratio: String
):Serializable
