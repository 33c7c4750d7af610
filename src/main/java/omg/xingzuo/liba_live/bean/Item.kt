/*
 * Immutable value pairing an integer id with a cate_name string; equality compares both fields.
 */
package omg.xingzuo.liba_live.bean

data class Item(
    val cate_name: String,
    val id: Int
)
