/*
 * Groups four finger results, each with its own type: index, little, middle and ring.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewFingers(
    val index: ReportResultNewIndex,
    val little: ReportResultNewLittle,
    val middle: ReportResultNewMiddle,
    val ring: ReportResultNewRing
):Serializable
