/*
 * Bundles three strings, a DiffTotal, a SameTotal, a ScoreXX score, a WuXingNumber and a Double
 * total into one immutable data class.
 */
package omg.xingzuo.liba_live.bean

data class XiYongShen(
    val ba_zi_qiang_ruo: String,
    val diff_total: DiffTotal,
    val ji_shen: String,
    val same_total: SameTotal,
    val score: ScoreXX,
    val wu_xing_number: WuXingNumber,
    val xi_yong_shen: String,
    val zong_he_de_fen: Double
)
