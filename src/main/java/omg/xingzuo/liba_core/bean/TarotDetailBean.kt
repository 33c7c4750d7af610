package omg.xingzuo.liba_core.bean

// 解析 塔罗牌解读 详情
data class TarotDetailBean(
    val code: String,
    val `data`: TarotDetailData?,
    val msg: String
)
