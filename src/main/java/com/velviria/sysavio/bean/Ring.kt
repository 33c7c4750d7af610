package com.velviria.sysavio.bean

/**
 * Nullable x and y integer lists, not Serializable; callers must null-check both.
 */
data class Ring(
    val x: List<Int>?,
    val y: List<Int>?
)
