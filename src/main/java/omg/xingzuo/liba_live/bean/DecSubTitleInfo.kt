/*
 * Immutable holder of three non-null strings: dec, sub_title and title.
 */
package omg.xingzuo.liba_live.bean

data class DecSubTitleInfo(
    val dec: String,
    val sub_title: String,
    val title: String
)
