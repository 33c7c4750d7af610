/*
 * Serializable value of a Double score and two integer lists, x and y.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewPalm(
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
) : Serializable
