/*
 * Holds nullable x and y integer lists, and either may be absent independently of the other.
 */
package com.velviria.sysavio.bean

data class Little(
    val x: List<Int>?,
    val y: List<Int>?
)
