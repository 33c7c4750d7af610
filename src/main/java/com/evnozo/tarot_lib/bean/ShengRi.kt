/*
 * Mutable container grouping analyses, image URL, position and title content, each null until
 * assigned.
 */
package com.evnozo.tarot_lib.bean

data class ShengRi(
    var analysesContent: AnalysesContent? = null,
    var imageUrlContent: ImageUrlContent? = null,
    var positionContent: PositionContent? = null,
    var titleContent: TitleContent? = null
)
