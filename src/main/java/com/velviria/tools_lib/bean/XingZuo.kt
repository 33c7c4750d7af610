package com.velviria.tools_lib.bean

/**
 * Holds xingZuoName and itsXingZuoName alongside two image URLs, all as nullable strings.
 */
data class XingZuo(
        val imgUrl: String?,
        val itsImgUrl: String?,
        val itsXingZuoName: String?,
        val xingZuoName: String?
)
