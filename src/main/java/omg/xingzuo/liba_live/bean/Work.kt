/*
 * Immutable record of a title, an abstract and a list of TitledGroupList entries.
 */
package omg.xingzuo.liba_live.bean

data class Work(
    val abstract: String,
    val dec: List<TitledGroupList>,
    val title: String
)
