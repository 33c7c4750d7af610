/*
 * Stores x and y as nullable integer lists, with generated equality, hashing and copy.
 */
package com.velviria.sysavio.bean

data class Middle(
    val x: List<Int>?,
    val y: List<Int>?
)
