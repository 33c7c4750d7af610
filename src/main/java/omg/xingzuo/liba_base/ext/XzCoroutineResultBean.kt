package omg.xingzuo.liba_base.ext

import java.io.Serializable

/**
 * What doIOLaunch hands back: the block's result on success, or no bean and the error text.
 */
data class XzCoroutineResultBean<T>(
    val bean: T?,
    val isSuccess: Boolean,
    val msg: String? = null
) : Serializable
