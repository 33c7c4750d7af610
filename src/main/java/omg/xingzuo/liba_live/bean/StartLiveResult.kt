/*
 * Holds four identifiers: an Int id, String im_group_id and live_id, and a Long user_id.
 */
package omg.xingzuo.liba_live.bean

data class StartLiveResult(
    val id: Int,
    val im_group_id: String,
    val live_id: String,
    val user_id: Long
)
