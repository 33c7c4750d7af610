/*
 * Mutable holder whose code, message and num all default to null, so it can be built with no
 * arguments.
 */
package com.velviria.tools_lib.bean

data class MagicalBallCountBean(
    var code: Int? = null,
    var message: String? = null,
    var num: String? = null
)
