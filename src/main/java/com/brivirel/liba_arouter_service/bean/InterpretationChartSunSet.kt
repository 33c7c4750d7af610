/*
 * Holds a constellation with its title and description as immutable, Serializable strings.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartSunSet(
        val constellation: String,
        val constellation_desc: String,
        val constellation_title: String
) : Serializable
