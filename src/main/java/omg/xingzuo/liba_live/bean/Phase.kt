/*
 * Holds a title and dec, a list of lists whose inner elements are untyped and may be null.
 */
package omg.xingzuo.liba_live.bean

data class Phase(
    val dec: List<List<Any?>>,
    val title: String
)
