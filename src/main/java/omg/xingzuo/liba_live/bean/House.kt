/*
 * Immutable pairing of a title with a list of DecConstellationXXXXXXXX entries, compared by value.
 */
package omg.xingzuo.liba_live.bean

data class House(
    val dec: List<DecConstellationXXXXXXXX>,
    val title: String
)
