/*
 * Bundles nested content lists with per-name string lists such as year, month, day and hour; not
 * Serializable, all properties non-null.
 */
package omg.xingzuo.liba_live.bean

data class CangGan(
    val content: List<List<String>>,
    val day: List<String>,
    val hour: List<String>,
    val ming_gong: List<String>,
    val month: List<String>,
    val shen_gong: List<String>,
    val tai_yuan: List<String>,
    val year: List<String>
)
