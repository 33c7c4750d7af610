/*
 * Holds a nullable decimal score alongside nullable x and y integer lists.
 */
package com.velviria.sysavio.bean

data class Palm(
    val score: Double?,
    val x: List<Int>?,
    val y: List<Int>?
)
