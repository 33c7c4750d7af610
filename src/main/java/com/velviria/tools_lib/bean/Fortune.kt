package com.velviria.tools_lib.bean

/**
 * @description 运势
 *
 */
data class Fortune(
    val contents: List<String>?,
    val title: String?
)
