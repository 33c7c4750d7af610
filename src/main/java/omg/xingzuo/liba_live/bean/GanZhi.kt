/*
 * Immutable data class with the same seven string fields as Gan, minus its content list.
 */
package omg.xingzuo.liba_live.bean

data class GanZhi(
    val day: String,
    val hour: String,
    val ming_gong: String,
    val month: String,
    val shen_gong: String,
    val tai_yuan: String,
    val year: String
)
