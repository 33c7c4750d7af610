/*
 * Holds x and y as separate non-null integer lists; equal lengths are not enforced.
 */
package com.velviria.sysavio.bean

data class FaceDots(
    val x: List<Int>,
    val y: List<Int>
)
