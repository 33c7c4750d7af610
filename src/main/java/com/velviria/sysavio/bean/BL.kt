package com.velviria.sysavio.bean

/**
 * Same shape as AL but a distinct type, so the two never compare equal.
 */
data class BL(
    val x: List<Int>?, //x坐标
    val y: List<Int>? //y坐标
)
