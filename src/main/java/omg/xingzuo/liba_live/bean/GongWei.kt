/*
 * Immutable data class pairing a title with a list of dec strings.
 */
package omg.xingzuo.liba_live.bean

data class GongWei(
    val dec: List<String>,
    val title: String
)
