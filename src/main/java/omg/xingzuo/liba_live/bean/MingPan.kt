/*
 * Immutable value holder whose twenty read-only constructor properties are all non-null: fifteen
 * nested bean types, three plain strings and two string lists.
 */
package omg.xingzuo.liba_live.bean

/**
 * As a data class, its equals, hashCode, copy and toString cover all twenty properties.
 */
data class MingPan(
    val cang_gan: CangGan,
    val cang_gan_shi_shen: CangGanShiShen,
    val di_zhi_guan_xi: List<String>,
    val di_zhi_shi_shen: DiZhiShiShen,
    val gan: Gan,
    val gan_wu_xing: GanWuXing,
    val gan_zhi: GanZhi,
    val kong_wang: KongWang,
    val na_yin: NaYin,
    val ri_kong: String,
    val shen_sha: ShenSha,
    val shi_er_chang_sheng: ShiErChangSheng,
    val tai_yun: String,
    val tian_gan_guan_xi: List<String>,
    val tian_gan_shi_shen: TianGanShiShen,
    val wang_xiang_xiu_qiu_si: String,
    val wu_xing_weight: WuXingWeight,
    val xi_yong_shen: XiYongShen,
    val zhi: Zhi,
    val zhi_wu_xing: ZhiWuXing
)
