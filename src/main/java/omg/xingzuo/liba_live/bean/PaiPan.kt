/*
 * Combines a House, a Phase and a Planet with a title into one immutable value.
 */
package omg.xingzuo.liba_live.bean

data class PaiPan(
    val house: House,
    val phase: Phase,
    val planet: Planet,
    val title: String
)
