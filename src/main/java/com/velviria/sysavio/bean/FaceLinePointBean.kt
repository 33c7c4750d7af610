/*
 * One point with non-null integer x and y, unlike the list-based coordinate classes.
 */
package com.velviria.sysavio.bean

data class FaceLinePointBean(
    val x: Int,
    val y: Int
)
