/*
 * Describes a live room entirely in strings, even online_num, so numeric use needs parsing; nested
 * inside LiveUserCareData.
 */
package omg.xingzuo.liba_live.bean

data class LiveUserCareLiveRoomInfo(
    val id: String,
    val im_group_id: String,
    val live_id: String,
    val online_num: String,
    val status: String,
    val title: String,
    val user_id: String
)
