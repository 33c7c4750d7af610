/*
 * Immutable data class pairing a title with a list of DecBazi entries.
 */
package omg.xingzuo.liba_live.bean

data class GanQingHunYin(
    val dec: List<DecBazi>,
    val title: String
)
