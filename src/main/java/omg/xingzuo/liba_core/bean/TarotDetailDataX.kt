/*
 * Describes one tarot entry with cover_url, sign and tarot_id strings and eight section fields,
 * each a nullable TarotDetailLatestCard of title and dec, so callers must check every section for
 * null.
 */
package omg.xingzuo.liba_core.bean

data class TarotDetailDataX(
    val cover_url: String,
    val guan_xi: TarotDetailLatestCard?,
    val jie_si: TarotDetailLatestCard?,
    val love: TarotDetailLatestCard?,
    val money: TarotDetailLatestCard?,
    val pai_ming: TarotDetailLatestCard?,
    val pai_wei: TarotDetailLatestCard?,
    val sign: String,
    val tarot_id: String,
    val work: TarotDetailLatestCard?,
    val xiang_zheng: TarotDetailLatestCard?
)
