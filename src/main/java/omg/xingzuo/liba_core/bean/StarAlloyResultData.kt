/*
 * Immutable Serializable holder for a single url string, carried as the data of
 * StarAlloyResultBean.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarAlloyResultData(
    val url: String
) : Serializable
