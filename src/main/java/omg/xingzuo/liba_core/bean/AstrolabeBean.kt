/*
 * Wraps the list of chart drawing records in one Serializable holder.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class AstrolabeBean(
    val svg: List<AstrolabeSvgPoint>
) : Serializable
