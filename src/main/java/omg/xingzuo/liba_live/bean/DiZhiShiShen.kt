/*
 * Groups seven non-null strings: year, month, day, hour, ming_gong, shen_gong and tai_yuan.
 */
package omg.xingzuo.liba_live.bean

data class DiZhiShiShen(
    val day: String,
    val hour: String,
    val ming_gong: String,
    val month: String,
    val shen_gong: String,
    val tai_yuan: String,
    val year: String
)
