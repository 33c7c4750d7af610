/*
 * Holds the login response; data and token may both be null.
 */
package omg.xingzuo.liba_base.bean

/**
 * 一起问登录（/login/union）的返回：data.token 是一起问接口用的 token
 */
data class YqwTokenBean(
    val data: Data?
) {
    data class Data(
        val token: String?
    )
}
