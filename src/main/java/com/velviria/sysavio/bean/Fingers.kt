/*
 * Groups four optional finger entries named index, little, middle and ring.
 */
package com.velviria.sysavio.bean

data class Fingers(
    val index: Index?,
    val little: Little?,
    val middle: Middle?,
    val ring: Ring?
)
