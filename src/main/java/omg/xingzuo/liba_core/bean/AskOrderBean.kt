/*
 * Response holding a string code, a message and a nullable AskOrderData payload.
 */
package omg.xingzuo.liba_core.bean

data class AskOrderBean(
    val code: String,
    val data: AskOrderData?,
    val msg: String
)
