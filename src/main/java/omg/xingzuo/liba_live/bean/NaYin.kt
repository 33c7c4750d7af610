/*
 * Immutable value: seven String fields plus a content list whose elements may be null.
 */
package omg.xingzuo.liba_live.bean

data class NaYin(
    val content: List<String?>,
    val day: String,
    val hour: String,
    val ming_gong: String,
    val month: String,
    val shen_gong: String,
    val tai_yuan: String,
    val year: String
)
