/*
 * Holds two integer lists, x and y, the same shape as ReportResultNewAL and ReportResultNewHand.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewLL(
    val x: List<Int>,
    val y: List<Int>
):Serializable
