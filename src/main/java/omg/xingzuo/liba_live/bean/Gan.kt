/*
 * Immutable data class holding seven named strings plus a list of content strings.
 */
package omg.xingzuo.liba_live.bean

data class Gan(
    val content: List<String>,
    val day: String,
    val hour: String,
    val ming_gong: String,
    val month: String,
    val shen_gong: String,
    val tai_yuan: String,
    val year: String
)
