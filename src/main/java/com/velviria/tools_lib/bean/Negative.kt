/*
 * Title plus content list that PersonalCharacter reaches through its negative field.
 */
package com.velviria.tools_lib.bean

data class Negative(
    val contents: List<String>?,
    val title: String?
)
