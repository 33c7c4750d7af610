/*
 * Immutable score with paired x and y integer lists, Java-serializable.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewLittle(
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
) : Serializable
