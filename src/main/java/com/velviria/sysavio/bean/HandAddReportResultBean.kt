/*
 * Response carrying a code, a msg string and a nullable untyped list as data.
 */
package com.velviria.sysavio.bean

data class HandAddReportResultBean(
    val code: Int,
    val data: List<Any>?,
    val msg: String
)
