/*
 * A title and dec text pair, used for every section field of TarotDetailDataX.
 */
package omg.xingzuo.liba_core.bean

data class TarotDetailLatestCard(
    val title: String,
    val dec: String
)
