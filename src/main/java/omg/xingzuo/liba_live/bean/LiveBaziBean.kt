/*
 * Bundles twelve non-null typed sections into one value; only ming_pan_jie_du holds a list, and
 * every section must be supplied at construction.
 */
package omg.xingzuo.liba_live.bean

data class LiveBaziBean(
    val da_yun: DaYun,
    val gan_qing_hun_yin: GanQingHunYin,
    val jian_kang: JianKang,
    val ming_ge_xing_ge: MingGeXingGe,
    val ming_pan: MingPan,
    val ming_pan_jie_du: List<MingPanJieDu>,
    val nian_yun_shi: NianYunShi,
    val self: SelfBazi,
    val shi_ye: ShiYe,
    val yi_sheng_cai_yun: YiShengCaiYun,
    val yun_shi_xiang_jie: YunShiXiangJie,
    val zeng_gai_yun: ZengGaiYun
)
