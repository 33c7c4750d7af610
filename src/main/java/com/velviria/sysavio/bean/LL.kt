/*
 * Holds nullable integer lists x and y, and equality compares both lists by content.
 */
package com.velviria.sysavio.bean

data class LL(
    val x: List<Int>?,
    val y: List<Int>?
)
