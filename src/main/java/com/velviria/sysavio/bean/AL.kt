package com.velviria.sysavio.bean

/**
 * Both lists may be null, and nothing here checks that x and y are the same length.
 */
data class AL(
    val x: List<Int>?, //x坐标
    val y: List<Int>? //y坐标
)
