/*
 * Describes one recharge tier; selected sits outside the constructor, so equals, hashCode and copy
 * ignore it.
 */
package omg.xingzuo.liba_live.ui.adapter

import java.io.Serializable

data class LiveRechargeCountBean(
    //平台货币价格
    val price: String,
    //平台货币数量
    val coin: Int
) : Serializable {
    // 是否选中（充值弹框里只有一档选中）
    var selected = false
}
