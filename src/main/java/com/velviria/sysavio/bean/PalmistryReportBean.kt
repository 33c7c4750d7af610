package com.velviria.sysavio.bean

/**
 * The palm report that /algorithm/v2/hands sends (decrypted): the hand shape's finger sections
 * (shou_xiang) and the palm lines (zhang_wen), each entry with its name, title, image and texts.
 */
data class PalmistryReportBean(
    val shou_xiang: ShouXiangBean,
    val zhang_wen: ZhangWenBean
) {
    data class ShouXiangBean(val dec: List<DecBean>) {
        data class DecBean(val name: String?, val title: String?, val img: String?, val dec: List<String>?)
    }

    data class ZhangWenBean(val dec: MutableList<DecBeanX>) {
        data class DecBeanX(val name: String?, val title: String?, val img: String?, val dec: List<String>)
    }
}
