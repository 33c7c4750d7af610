/*
 * Immutable title plus dec strings; the generated equals never matches other classes of the same
 * shape.
 */
package omg.xingzuo.liba_live.bean

data class TitledLineList(
    val dec:List<String>,
    val title:String,
)
