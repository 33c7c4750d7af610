/*
 * Mutable data class for one user entry; cancel defaults to false when omitted, and constellation
 * may be null.
 */
package omg.xingzuo.liba_live.bean

data class FansAndFollowItem(
    var avatar: String,
    var constellation: String?,
    var follow_user_id: Long,
    var is_mutual: Boolean,
    var nickname: String,
    var user_id: Long,
    var cancel: Boolean = false,
)
