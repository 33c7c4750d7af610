/*
 * Response envelope holding a status code, a message and a nullable list of groups whose entries
 * may themselves be null.
 */
package omg.xingzuo.liba_core.bean

data class TarotMeanListBean(
    val code: Int,
    val `data`: List<TarotMeanListData?>?,
    val message: String
)
