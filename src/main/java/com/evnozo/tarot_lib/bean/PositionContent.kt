/*
 * Mutable pair of dec and title strings, both defaulting to null.
 */
package com.evnozo.tarot_lib.bean

data class PositionContent(
    var dec: String? = null,
    var title: String? = null
)
