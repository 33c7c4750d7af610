/*
 * Collects four nullable parts typed AL, BL, LL and WL, each property named after its type.
 */
package com.velviria.sysavio.bean

data class Lines(
    val AL: AL?,
    val BL: BL?,
    val LL: LL?,
    val WL: WL?
)
