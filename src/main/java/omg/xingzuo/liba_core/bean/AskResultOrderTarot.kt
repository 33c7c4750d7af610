/*
 * Immutable record of one tarot card: its id, name and image.
 */
package omg.xingzuo.liba_core.bean

data class AskResultOrderTarot(
    val id: String,
    val image: String,
    val name: String
)
