/*
 * Holds a list of FaceReportListItemData entries together with a state string.
 */
package com.velviria.sysavio.bean

data class FaceReportListData(
        val list: List<FaceReportListItemData>,
        val state: String
)
