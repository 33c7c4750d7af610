/*
 * Wraps a list of RecordData together with an integer code and a message.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class RecordBean(
        val data: List<RecordData>,
        val code: Int,
        val msg: String
) : Serializable
