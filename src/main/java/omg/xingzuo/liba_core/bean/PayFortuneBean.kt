/*
 * Response wrapper: code and msg strings, plus nullable PayFortuneData payload.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class PayFortuneBean(
    val code:String,
    val data: PayFortuneData?,
    val msg:String
): Serializable
