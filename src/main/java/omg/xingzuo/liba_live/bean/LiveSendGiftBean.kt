/*
 * Holds a string status code, a message and a non-null LiveSendGiftData payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveSendGiftBean(
    val code: String,
    val `data`: LiveSendGiftData,
    val msg: String
)
