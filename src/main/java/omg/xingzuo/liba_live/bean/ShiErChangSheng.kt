/*
 * Uses the same seven positions as ShenSha, but each is a plain String, next to a flat content
 * list.
 */
package omg.xingzuo.liba_live.bean

data class ShiErChangSheng(
    val content: List<String>,
    val day: String,
    val hour: String,
    val ming_gong: String,
    val month: String,
    val shen_gong: String,
    val tai_yuan: String,
    val year: String
)
