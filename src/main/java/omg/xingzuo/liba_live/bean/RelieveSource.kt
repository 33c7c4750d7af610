/*
 * Immutable record pairing a list of DecConstellationXXX items with two non-null strings.
 */
package omg.xingzuo.liba_live.bean

data class RelieveSource(
    val dec: List<DecConstellationXXX>,
    val empty: String,
    val title: String
)
