package omg.xingzuo.liba_core.bean

/**
 * Asker details for an order. No field is nullable, so each one must be supplied.
 */
data class AskResultOrderAstr(
    val id: String,//用户id
    val image: String,//用户头像
    val name: String,//用户名字
    val type: String,//用户提问的问题类型筛选器
)
