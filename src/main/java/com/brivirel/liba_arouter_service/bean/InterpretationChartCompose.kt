/*
 * Serializable holder for four non-null string lists named one through four.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class InterpretationChartCompose(
    val four: List<String>,
    val one: List<String>,
    val three: List<String>,
    val two: List<String>
):Serializable
