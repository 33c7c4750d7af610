/*
 * Immutable record of identifiers, timestamps, title and type strings; only params, a
 * PayFortuneParams, may be null.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class PayFortuneData(
    val app_id: String,
    val created_at: String,
    val device_id: String,
    val id: String,
    val params: PayFortuneParams?,
    val platform: String,
    val title: String,
    val type: String,
    val updated_at: String,
    val user_id: String
):Serializable
