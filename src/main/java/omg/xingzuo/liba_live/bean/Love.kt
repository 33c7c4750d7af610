/*
 * Groups an abstract and a title string with a list of DecConstellationXXXX entries.
 */
package omg.xingzuo.liba_live.bean

data class Love(
        val abstract: String,
        val dec: List<DecConstellationXXXX>,
        val title: String
)
