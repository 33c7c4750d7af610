/*
 * Bundles four title-and-contents sections; each is nullable, so reads need safe calls or null
 * checks.
 */
package com.velviria.tools_lib.bean

data class PersonalCharacter(
    val keyWords: KeyWords?,
    val negative: Negative?,
    val personal: Personal?,
    val positive: Positive?
)
