/*
 * Top-level interpretation record grouping one optional object per section with plain string
 * fields; every property is nullable, so readers must handle absent sections.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartBean(
    val asc_set: InterpretationChartAscSet?,
    val element: String?,
    val element_set: InterpretationChartElementSet?,
    val master_star: String?,
    val moon_set: InterpretationChartMoonSet?,
    val pattern: String?,
    val pattern_set: InterpretationChartPatternSet?,
    val power_set: InterpretationChartPowerSet?,
    val quadrant_set: InterpretationChartQuadrantSet?,
    val sun_set: InterpretationChartSunSet?,
):Serializable
