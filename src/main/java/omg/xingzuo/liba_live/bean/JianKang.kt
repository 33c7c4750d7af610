/*
 * Immutable pairing of a title with a list of DecX entries, compared by value.
 */
package omg.xingzuo.liba_live.bean

data class JianKang(
    val dec: List<DecX>,
    val title: String
)
