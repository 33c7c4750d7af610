/*
 * Pairs a name with an Int timestamp; two instances are equal only when both fields match.
 */
package omg.xingzuo.liba_live.bean

data class NextTerm(
    val name: String,
    val timestamp: Int
)
