/*
 * Holds a face white box as two non-null integer lists, x and y.
 */
package com.velviria.sysavio.bean

data class FaceWhiteBox(
    val x: List<Int>,
    val y: List<Int>
)
