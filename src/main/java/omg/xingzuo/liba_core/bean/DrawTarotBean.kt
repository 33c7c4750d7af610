package omg.xingzuo.liba_core.bean

/**
 * 描述：塔罗牌抽取Bean
 */
data class DrawTarotBean(val code: String, val data: List<DrawTarotData>?, val msg: String)
