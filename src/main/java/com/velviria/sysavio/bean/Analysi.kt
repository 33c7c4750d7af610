/*
 * One entry of Analyse's analysis list, pairing nullable content strings with tag strings.
 */
package com.velviria.sysavio.bean

data class Analysi(
    val contents: List<String>?,
    val tag: List<String>? //特点标签
)
