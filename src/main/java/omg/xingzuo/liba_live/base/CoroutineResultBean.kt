/*
 * Holds an async call's result: value, success flag, optional message and code.
 */
package omg.xingzuo.liba_live.base

import java.io.Serializable

data class CoroutineResultBean<T>(
    val bean: T?,
    val isSuccess: Boolean,
    val msg: String? = null,
    val errorCode: Int = 0
) : Serializable
