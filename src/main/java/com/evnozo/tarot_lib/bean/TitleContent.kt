/*
 * Two optional text fields, dec and title, both null by default.
 */
package com.evnozo.tarot_lib.bean

data class TitleContent(
        var dec: String? = null,
        var title: String? = null
)
