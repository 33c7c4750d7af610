/*
 * Holds a response's integer code, its FaceData payload and a message string.
 */
package com.velviria.sysavio.bean

data class FacePathBean(
        val code: Int,
        val data: FaceData,
        val msg: String
)
