/*
 * Pairs a title string with an ordered list of TitledSection entries.
 */
package omg.xingzuo.liba_live.bean

data class MingGeXingGe(
        val dec: List<TitledSection>,
        val title: String
)
