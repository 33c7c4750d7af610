/*
 * Response envelope with a status code and message; its AskResultOrderData payload may be null.
 */
package omg.xingzuo.liba_core.bean

data class AskResultOrderBean(
    val code: String,
    val data: AskResultOrderData?,
    val msg: String
)
