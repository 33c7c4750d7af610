/*
 * Holds the summary shown when one broadcast ends: counts, money figures and times all arrive as
 * strings, and the contribution and recommendation lists may be null.
 */
package omg.xingzuo.liba_live.bean

/**
 * Only is_follow is a var, so the follow state can change after the object is built.
 */
data class LiveEndResultData(
    val avatar: String,
    val background: String,
    val conclusion: String,
    val contribute_rank: List<LiveEndResultContributeRank>?, //贡献榜
    val end_time: String,
    val id: String,
    val im_group_id: String,
    var is_follow: Boolean, //是否关注
    val live_duration: String, //直播时长
    val live_id: String,
    val message_num: String, //评论数
    val mike_num: String,
    val nickname: String, //主播昵称
    val real_start_time: String,
    val recommend_list: List<LiveBaseAnchorData>?, //推荐的主播
    val revenue_amount: String, //主播收入
    val reward_amount: String, //打赏
    val status: String,
    val title: String, //切面标题
    val user_id: String,
    val visit_num: String //观看人数
)
