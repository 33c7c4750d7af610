/*
 * Serializable set of up to three FortuneHouseXy tips; each may be null.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class FortuneHouseTips(
    val bm: FortuneHouseXy?,
    val xy: FortuneHouseXy?,
    val xw: FortuneHouseXy?
): Serializable
