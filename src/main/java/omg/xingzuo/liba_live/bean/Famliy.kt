/*
 * Holds an abstract string, a title and a list of Dec entries.
 */
package omg.xingzuo.liba_live.bean

data class Famliy(
    val `abstract`: String,
    val dec: List<Dec>,
    val title: String
)
