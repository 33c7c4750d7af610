/*
 * Pairs a GongWei list with a XiangWei list under gong_wei and xiang_wei.
 */
package omg.xingzuo.liba_live.bean

data class PalacePair(
    val gong_wei: List<GongWei>,
    val xiang_wei: List<XiangWei>
)
