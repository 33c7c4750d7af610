/*
 * Adds a Double score to the x and y integer lists that the other result types carry.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewIndex(
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
):Serializable
