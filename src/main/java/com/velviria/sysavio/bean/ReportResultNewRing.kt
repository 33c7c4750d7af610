/*
 * Score with x and y integer lists; copy() changes single fields.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewRing(
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
) : Serializable
