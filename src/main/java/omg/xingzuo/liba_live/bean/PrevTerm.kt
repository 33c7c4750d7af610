/*
 * Same shape as NextTerm: a name and an Int timestamp, with equality based on both fields.
 */
package omg.xingzuo.liba_live.bean

data class PrevTerm(
    val name: String,
    val timestamp: Int
)
