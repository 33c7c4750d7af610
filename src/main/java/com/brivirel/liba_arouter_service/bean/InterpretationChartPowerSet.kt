/*
 * Groups a beast planet name, per-planet ratios and a descriptive text into one immutable,
 * Serializable value.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

/**
 * Every ratio stays a string, so arithmetic on it needs parsing first.
 */
data class InterpretationChartPowerSet(
        val beast_planet: String,
        val jupiter_ratio: String,
        val mars_ratio: String,
        val mercury_ratio: String,
        val moon_ratio: String,
        val power_desc: String,
        val saturn_ratio: String,
        val sunlight_ratio: String,
        val venus_ratio: String
) : Serializable
