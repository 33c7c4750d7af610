/*
 * Groups the fingers, hand, lines and palm results with an image URL and an isLeft flag; no field
 * here is nullable.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewData(
    val fingers: ReportResultNewFingers,
    val hand: ReportResultNewHand,
    val imgUrl: String,
    val isLeft: Boolean,
    val lines: ReportResultNewLines,
    val palm: ReportResultNewPalm
):Serializable
