/*
 * Holds one anchor's live-room record as plain values; every field is a non-null string except
 * title, which may be null.
 */
package omg.xingzuo.liba_live.bean

/**
 * Counts and times such as online_num and start_time stay strings, so callers must parse them.
 */
data class LiveBaseAnchorData(
    val user_id: String,
    val announcement: String,
    val apply_id: String,
    val cate_id: String,
    val cate_value: String,
    val cover: String,
    val avatar: String,
    val created_at: String,
    val nickname: String,
    val id: String,
    val im_group_id: String,
    val live_id: String,
    val online_num: String,
    val real_start_time: String,
    val start_time: String,
    val start_time_format: String,
    val status: String,
    val title: String?
)
