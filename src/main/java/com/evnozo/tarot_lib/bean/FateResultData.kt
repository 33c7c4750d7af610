/*
 * Holds one result whose date is required, while day, minti and month may be null.
 */
package com.evnozo.tarot_lib.bean

data class FateResultData(
    val date: String,
    val day: FateResultDay?,
    val minti: List<FateResultMinti>?,
    val month: Month?
)
