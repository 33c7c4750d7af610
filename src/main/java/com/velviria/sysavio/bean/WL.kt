/*
 * Pairs two nullable integer lists, x and y.
 */
package com.velviria.sysavio.bean

data class WL(val x:List<Int>?,val y:List<Int>?)
