/*
 * Mutable pair of strings that both default to null, so it can be built empty and filled later.
 */
package com.evnozo.tarot_lib.bean

data class ImageUrlContent(
    var dec:String? = null,
    var title:String? = null
)
