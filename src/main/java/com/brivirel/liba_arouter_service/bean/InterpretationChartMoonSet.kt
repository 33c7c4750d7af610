/*
 * Holds a constellation, its description and a tag as immutable, Serializable string values.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartMoonSet(
        val constellation: String,
        val constellation_desc: String,
        val tag: String
) : Serializable
