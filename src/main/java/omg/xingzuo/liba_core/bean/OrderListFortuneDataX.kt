/*
 * Immutable order entry with the same fields as PayFortuneData plus order_id; params may be null.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class OrderListFortuneDataX(
    val app_id: String,
    val created_at: String,
    val device_id: String,
    val id: String,
    val order_id: String,
    val params: PayFortuneParams?,
    val platform: String,
    val title: String,
    val type: String,
    val updated_at: String,
    val user_id: String
): Serializable
