/*
 * Bundles a list of Analysi entries with explain text, icon and title, all nullable.
 */
package com.velviria.sysavio.bean

data class Analyse(
    val analysis: List<Analysi>?,
    val explain: String?, //这是一段描述文字
    val icon: String?, //示例图
    val title: String? //标题
)
