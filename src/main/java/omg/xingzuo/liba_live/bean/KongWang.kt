/*
 * Immutable record of a content string list plus seven separate string fields, all compared by
 * value.
 */
package omg.xingzuo.liba_live.bean

data class KongWang(
    val content: List<String>,
    val day: String,
    val hour: String,
    val ming_gong: String,
    val month: String,
    val shen_gong: String,
    val tai_yuan: String,
    val year: String
)
