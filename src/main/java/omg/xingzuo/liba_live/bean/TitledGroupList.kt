/*
 * Immutable title paired with a list of DecTitleInfo entries.
 */
package omg.xingzuo.liba_live.bean

data class TitledGroupList(
    val dec:List<DecTitleInfo>,
    val title:String,
)
