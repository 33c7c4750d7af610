/*
 * Holds read-only string lists, one per named position, plus a list of string lists.
 */
package omg.xingzuo.liba_live.bean

data class CangGanShiShen(
    val content: List<List<String>>,
    val day: List<String>,
    val hour: List<String>,
    val ming_gong: List<String>,
    val month: List<String>,
    val shen_gong: List<String>,
    val tai_yuan: List<String>,
    val year: List<String>
)
