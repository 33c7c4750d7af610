package omg.xingzuo.liba_core.bean

/**
 * Order count and score are strings, so callers must parse them before doing arithmetic.
 */
data class AskOrderTeacher(
    val answers: String,//老师接单数。
    val avatar: String,//老师头像
    val id: String,//老师id
    val introduce: String,//老师擅长领域
    val job_title: String,//老师职位
    val nickname: String,//老师名字
    val score: String//老师评分。
)
