/*
 * Maps fire, soil, water and wind to nullable entries, each holding a planets list and ratio.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartComposeX(
    val fire: InterpretationChartComposeXBean?,
    val soil: InterpretationChartComposeXBean?,
    val water: InterpretationChartComposeXBean?,
    val wind: InterpretationChartComposeXBean?
):Serializable
