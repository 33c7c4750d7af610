/*
 * Has the same title-and-contents shape as Positive and Negative and is nested in
 * PersonalCharacter.
 */
package com.velviria.tools_lib.bean

data class Personal(
    val contents: List<String>?,
    val title: String?
)
