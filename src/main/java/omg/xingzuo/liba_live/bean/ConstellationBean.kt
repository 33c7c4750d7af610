/*
 * Bundles nine typed sections into one value with field-by-field equality.
 */
package omg.xingzuo.liba_live.bean

data class ConstellationBean(
    val famliy: Famliy,
    val health: Health,
    val love: Love,
    val money: Money,
    val pai_pan: PaiPan,
    val self: Self,
    val work: Work,
    val xing_ge: XingGe,
    val yun_shi: YunShi
)
