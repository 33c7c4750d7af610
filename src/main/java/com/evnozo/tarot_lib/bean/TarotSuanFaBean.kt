/*
 * Mutable holder whose code, data and message all default to null, so it can be built empty.
 */
package com.evnozo.tarot_lib.bean

data class TarotSuanFaBean(
    var code: Int? = null,
    var data: Data? = null,
    var message: String? = null
)
