/*
 * Immutable title plus dec string list, compared field by field in the generated equals.
 */
package omg.xingzuo.liba_live.bean

data class TitledTextList(
    val dec:List<String>,
    val title:String,
)
