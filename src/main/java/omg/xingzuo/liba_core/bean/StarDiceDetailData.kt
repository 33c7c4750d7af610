/*
 * Pairs an optional StarDiceDetailDataX with a nullable latest_asks list and a source string.
 */
package omg.xingzuo.liba_core.bean

data class StarDiceDetailData(
    val `data`: StarDiceDetailDataX?,
    val latest_asks: List<TarotDetailLatestAsk>?,
    val source: String
)
