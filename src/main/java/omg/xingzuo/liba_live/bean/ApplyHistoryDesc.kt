/*
 * Holds one apply-history record as immutable String fields, with no parsing, checks or behaviour
 * of its own.
 */
package omg.xingzuo.liba_live.bean

/**
 * Only status and user_id are non-null; every other field, times and ids included, may be null, so
 * readers must handle null.
 */
data class ApplyHistoryDesc(
    val avatar: String?,
    val created_at: String?,
    val id: String?,
    val live_id: String?,
    val reject_cause: String?,
    val status: String,
    val title: String?,
    val user_id: String,
    val deleted_at: String?,
    val updated_at: String?,
    val admin_name: String?,
    val has_free_try_mike: String?,
    val cannel_time: String?,
    val verify_time: String?,
    val cover: String?,
    val cate_id: String?,
    val anchor_id: String?,
    val app_id: String?,
    val start_time: String?,
    val announcement: String?,
    val conclusion: String?,
    val cate_name: String?,
)
