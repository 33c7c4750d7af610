/*
 * Immutable holder pairing a title with a list whose element type is left as Any.
 */
package omg.xingzuo.liba_live.bean

data class MingPanJieDu(
    val dec: List<Any>,
    val title: String
)
