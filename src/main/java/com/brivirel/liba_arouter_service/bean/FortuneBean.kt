/*
 * Serializable fortune result; each FortuneCause section, the summary and the weather list may be
 * null.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class FortuneBean(
    val cause: FortuneCause?,
    val love: FortuneCause?,
    val phase: FortuneCause?,
    val simple: FortuneSimple?,
    val weather: List<FortuneWeather>?
): Serializable
