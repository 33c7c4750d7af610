/*
 * Response envelope carrying a status code, a message and one non-null TarotMeanData payload.
 */
package omg.xingzuo.liba_core.bean

data class TarotMeanResult(
    val code: Int,
    val `data`: TarotMeanData,
    val message: String
)
