/*
 * Nests a TitledStringList under an outer title, giving two title levels.
 */
package omg.xingzuo.liba_live.bean

data class TitledSection(
    val dec:TitledStringList,
    val title:String,
)
