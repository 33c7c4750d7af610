/*
 * Bundles four section objects, any of which may be null, so each must be null-checked.
 */
package com.evnozo.tarot_lib.bean

data class FateResultContent(
    val caiFuContent: CaiFuContent?,
    val ganQingContent: GanQingContent?,
    val renJiContent: RenJiContent?,
    val shiYeContent: ShiYeContent?
)
