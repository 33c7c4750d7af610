/*
 * Immutable title with dec strings, and the type that TitledSection wraps as its dec.
 */
package omg.xingzuo.liba_live.bean

data class TitledStringList(
    val dec:List<String>,
    val title:String,
)
