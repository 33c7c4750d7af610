/*
 * Serializable wrapper around a list of AstrolabeSvgPoint entries held in svg.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class LiveConstellationSvga(
    val svg: List<AstrolabeSvgPoint>
) : Serializable
