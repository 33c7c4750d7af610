/*
 * Carries a single Double, user_coin, as the payload of LiveSendGiftBean.
 */
package omg.xingzuo.liba_live.bean

data class LiveSendGiftData(
    val user_coin: Double
)
