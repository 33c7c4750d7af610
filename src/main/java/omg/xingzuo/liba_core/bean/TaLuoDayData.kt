/*
 * Carries one day's TaLuoDay result: non-null cover_url and sign strings plus eight nullable
 * TaLuoDayTitleBean sections.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 * Serializing this object succeeds only if each non-null section's type is itself Serializable at
 * run time.
 */
data class TaLuoDayData(
    val cover_url: String,
    val guan_xi: TaLuoDayTitleBean?,
    val jie_si: TaLuoDayTitleBean?,
    val love: TaLuoDayTitleBean?,
    val money: TaLuoDayTitleBean?,
    val pai_ming: TaLuoDayTitleBean?,
    val pai_wei: TaLuoDayTitleBean?,
    val sign: String,
    val work: TaLuoDayTitleBean?,
    val xiang_zheng: TaLuoDayTitleBean?,
) : Serializable {
    /**
     * A null section appears as the text null.
     */
    override fun toString(): String {
        return "TaLuoDayData(cover_url=$cover_url, guan_xi=$guan_xi, jie_si=$jie_si, love=$love, money=$money, pai_ming=$pai_ming, pai_wei=$pai_wei, sign=$sign, work=$work, xiang_zheng=$xiang_zheng)"
    }
}
