package com.velviria.sysavio.bean

import java.io.Serializable

/**
 * Java-serializable pair of x and y integer lists, with no score.
 */
data class ReportResultNewWL(
    val x: List<Int>,
    val y: List<Int>
) : Serializable
