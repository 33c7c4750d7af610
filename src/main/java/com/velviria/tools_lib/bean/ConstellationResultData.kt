package com.velviria.tools_lib.bean

/**
 * @description 星座总结果
 *
 */
data class ConstellationResultData(
    val addQiHeDu: ConstellationItemResult?,
    val aiQingGuanAndJiaZhiGuanForOther: ConstellationItemResult?, // 对Ta的爱情观和价值观
    val aiQingGuanAndJiaZhiGuanForYou: ConstellationItemResult?, // 你的爱情观和价值观
    val qiHeDu: ConstellationItemResult?, // 情侣间的契合度
    val qiHeQingKuang: ConstellationItemResult?, // 契合情况
    val title: String?,
    val xingZuo: XingZuo?
)
