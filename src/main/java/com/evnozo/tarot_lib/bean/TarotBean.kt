/*
 * Pairs a non-null name with untyped data that readers must check and cast.
 */
package com.evnozo.tarot_lib.bean

data class TarotBean(
    var name: String,
    var data: Any?,
)
