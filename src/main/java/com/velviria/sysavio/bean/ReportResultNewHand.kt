/*
 * Has the same shape as ReportResultNewAL and ReportResultNewLL: two integer lists, x and y.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewHand(
    val x: List<Int>,
    val y: List<Int>
):Serializable
