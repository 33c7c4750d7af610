/*
 * Holds two nullable integer lists, x and y, with no check that their lengths match.
 */
package com.velviria.sysavio.bean

data class Index(
    val x: List<Int>?,
    val y: List<Int>?
)
