/*
 * Bundles three results under the names AL, LL and WL; each must be Serializable for this object
 * to serialize.
 */
package com.velviria.sysavio.bean

import java.io.Serializable

data class ReportResultNewLines(
    val AL: ReportResultNewAL,
    val LL: ReportResultNewLL,
    val WL: ReportResultNewWL
):Serializable
