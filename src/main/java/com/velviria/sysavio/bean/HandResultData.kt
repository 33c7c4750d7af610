/*
 * Groups nullable fingers, hand, lines and palm parts with an image URL and isLeft flag.
 */
package com.velviria.sysavio.bean

data class HandResultData(
    val fingers: Fingers?,
    val hand: Hand?,
    val imgUrl: String?,
    val isLeft: Boolean?,
    val lines: Lines?,
    val palm: Palm?
)
