/*
 * Wraps a face result response as an integer code, a message and optional data.
 */
package com.velviria.sysavio.bean

data class FaceResultBean(
    val code: Int,
    val data: FaceResultData?,
    val message: String
)
