/*
 * Immutable Serializable record of seven non-null strings, nested as the asc_set section of
 * InterpretationChartBean.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartAscSet(
    val constellation: String,
    val constellation_desc: String,
    val houses: String,
    val master_start_constellation_desc: String,
    val master_start_houses_desc: String,
    val asc_set_constellation: String,
    val tag:String
):Serializable
