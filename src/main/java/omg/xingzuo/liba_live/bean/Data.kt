/*
 * Wraps a single list of Item values in one object.
 */
package omg.xingzuo.liba_live.bean

data class Data(
    val list: List<Item>
)
