/*
 * Immutable title with a subtitle and a list of dec strings.
 */
package omg.xingzuo.liba_live.bean

data class SubtitledStringList(
    val dec:List<String>,
    val sub_title:String,
    val title:String,
)
