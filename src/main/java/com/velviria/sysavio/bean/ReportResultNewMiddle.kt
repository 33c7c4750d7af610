/*
 * Score plus x and y integer lists; data-class equality compares all three.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewMiddle(
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
) : Serializable
