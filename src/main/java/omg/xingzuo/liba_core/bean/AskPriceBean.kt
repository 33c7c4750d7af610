/*
 * Response envelope holding a status code, a message and a list of AskPriceData price options.
 */
package omg.xingzuo.liba_core.bean

data class AskPriceBean(
    val code: String,
    val data: List<AskPriceData>,
    val msg: String
)
