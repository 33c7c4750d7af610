/*
 * Immutable value type holding two non-null strings, dec and title.
 */
package omg.xingzuo.liba_live.bean

data class DecTitleInfo(
    val dec: String,
    val title: String
)
