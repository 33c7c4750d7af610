/*
 * Carries three ratios and a description, all stored as strings rather than numbers.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartPatternSet(
        val change_ratio: String,
        val fixed_ratio: String,
        val initiation_ratio: String,
        val pattern_desc: String
) : Serializable
