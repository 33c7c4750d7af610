package com.velviria.tools_lib.bean

/**
 * @description 个人数字
 *
 */
data class Figure(
    val fortuneNum: String? = "?",
    val luckCharacterNum: String? = "?",
    val spiritNum: String? = "?",
    val yearNum: String? = "?"
)
