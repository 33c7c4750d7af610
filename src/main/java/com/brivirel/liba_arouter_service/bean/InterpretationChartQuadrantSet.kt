/*
 * Describes a quadrant by integer number, title and description; compose may be null.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartQuadrantSet(
        val beast_quadrant: Int,
        val compose: InterpretationChartCompose?,
        val quadrant_desc: String,
        val quadrant_title: String
) : Serializable
