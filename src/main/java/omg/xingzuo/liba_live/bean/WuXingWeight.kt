/*
 * Holds fifteen numeric weights under single-character property names. 乙, 癸 and 辛 are Int, and the
 * other twelve are Double.
 */
package omg.xingzuo.liba_live.bean

data class WuXingWeight(
    val 丁: Double,
    val 丙: Double,
    val 乙: Int,
    val 土: Double,
    val 壬: Double,
    val 己: Double,
    val 庚: Double,
    val 戊: Double,
    val 木: Double,
    val 水: Double,
    val 火: Double,
    val 甲: Double,
    val 癸: Int,
    val 辛: Int,
    val 金: Double
)
