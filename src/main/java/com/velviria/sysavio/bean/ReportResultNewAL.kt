/*
 * Pairs an x list and a y list of integers; Serializable lets instances be written as Java
 * objects.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewAL(
    val x: List<Int>,
    val y: List<Int>
) : Serializable
