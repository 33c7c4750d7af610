/*
 * Immutable holder of a string list and seven string fields, compared by value.
 */
package omg.xingzuo.liba_live.bean

data class TianGanShiShen(
    val content: List<String>,
    val day: String,
    val hour: String,
    val ming_gong: String,
    val month: String,
    val shen_gong: String,
    val tai_yuan: String,
    val year: String
)
