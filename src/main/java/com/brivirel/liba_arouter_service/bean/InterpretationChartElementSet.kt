/*
 * Pairs an optional per-element breakdown with a required element_desc string.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartElementSet(
    val compose: InterpretationChartComposeX?,
    val element_desc: String
):Serializable
