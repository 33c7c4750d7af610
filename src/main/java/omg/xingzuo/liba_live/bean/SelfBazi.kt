/*
 * Bundles one immutable record of calendar fields: solar and lunar dates as text and integer
 * lists, plus nested si_zhu, liu_nian_si_zhu, prev_term and next_term objects.
 */
package omg.xingzuo.liba_live.bean

/**
 * Every property is a non-null val, so each must be given at construction; term holds untyped
 * elements.
 */
data class SelfBazi(
    val age: Int,
    val animal: String,
    val gender: String,
    val gender_type: String,
    val is_leap: Int,
    val is_today: Boolean,
    val liu_nian_si_zhu: LiuNianSiZhu,
    val lunar_text: String,
    val lunar_time: List<Int>,
    val lunar_zh: List<String>,
    val name: String,
    val next_term: NextTerm,
    val nian_zhi: String,
    val prev_term: PrevTerm,
    val sheng_xiao: String,
    val sheng_xiao_type: String,
    val si_zhu: SiZhu,
    val solar_text: String,
    val solar_time: List<Int>,
    val term: List<Any>,
    val week_name: String,
    val week_number: Int,
    val year_spring: Int,
    val year_zhi: String,
    val zodiac: String
)
