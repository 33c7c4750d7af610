/*
 * Holds hand x and y integer lists, and unlike FaceWhiteBox either may be null.
 */
package com.velviria.sysavio.bean

data class Hand(
    val x: List<Int>?,
    val y: List<Int>?
)
