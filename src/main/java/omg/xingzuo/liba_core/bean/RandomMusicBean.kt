/*
 * Wraps a string status code, a message and a nullable RandomMusicData payload.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class RandomMusicBean(
    val code: String,
    val data: RandomMusicData?,
    val msg: String
) : Serializable
