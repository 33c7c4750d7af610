/*
 * Groups an optional title with optional content strings and is nested in PersonalCharacter.
 */
package com.velviria.tools_lib.bean

data class KeyWords(
    val contents: List<String>?,
    val title: String?
)
