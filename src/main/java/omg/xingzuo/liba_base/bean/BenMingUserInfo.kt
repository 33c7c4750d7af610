package omg.xingzuo.liba_base.bean

/**
 * 本命页面用户信息
 */
data class BenMingUserInfo(
    val birthday: String,
    val gender: Int,
    val username: String
)
