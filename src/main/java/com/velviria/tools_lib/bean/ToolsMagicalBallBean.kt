/*
 * Holds non-null MagicalData, nullable msg and ret, and untyped subCode and subMsg.
 */
package com.velviria.tools_lib.bean

data class ToolsMagicalBallBean(
        val `data`: MagicalData,
        val msg: String?,
        val ret: Int?,
        val subCode: Any,
        val subMsg: Any
)
