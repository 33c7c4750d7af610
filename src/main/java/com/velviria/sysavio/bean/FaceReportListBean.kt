/*
 * Pairs an integer code and message string with a FaceReportListData payload.
 */
package com.velviria.sysavio.bean

data class FaceReportListBean(
        val code: Int,
        val `data`: FaceReportListData,
        val message: String
)
