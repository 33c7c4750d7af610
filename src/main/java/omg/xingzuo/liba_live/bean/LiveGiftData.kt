package omg.xingzuo.liba_live.bean

import java.io.Serializable

/**
 * desc   : 礼物图标实体类
 */
data class LiveGiftData(
    val icon: String,
    val id: String,
    val gift_name: String,
    val gift_price: String,
    val gift_amount: String,
    val animation_type: String,
    val animation_url: String,
    val sort: String,
    val isCheck:Boolean) : Serializable
