/*
 * Serializable wrapper around one svg string that cannot be reassigned once built.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class InterpretationChartSvgBean(
    val svg: String,
) : Serializable
