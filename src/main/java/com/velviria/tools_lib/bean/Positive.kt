/*
 * Immutable title and string list, reached from PersonalCharacter's positive field.
 */
package com.velviria.tools_lib.bean

data class Positive(
    val contents: List<String>?,
    val title: String?
)
