/*
 * Payload under TarotDetailBean.data: nullable entry and latest-ask lists plus a source string.
 */
package omg.xingzuo.liba_core.bean

data class TarotDetailData(
    val data: List<TarotDetailDataX>?,
    val latest_asks: List<TarotDetailLatestAsk>?,
    val source: String
)
