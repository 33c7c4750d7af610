/*
 * Groups non-null FaceDots, FaceLines, FaceWhiteBox and an image URL string.
 */
package com.velviria.sysavio.bean

data class FaceData(
    val dots: FaceDots,
    val lines: FaceLines,
    val showImgUrl: String,
    val whiteBox: FaceWhiteBox
)
