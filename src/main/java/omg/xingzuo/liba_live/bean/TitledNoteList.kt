/*
 * Immutable title with a dec string list, read through the read-only List interface.
 */
package omg.xingzuo.liba_live.bean

data class TitledNoteList(
    val dec:List<String>,
    val title:String,
)
