/*
 * Response envelope with an integer code, message and a non-null LinkHistoryData payload.
 */
package omg.xingzuo.liba_live.bean

data class LiveLinkHistoryBean(
    val code: Int,
    val `data`: LinkHistoryData,
    val msg: String
)
