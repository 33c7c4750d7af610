/*
 * Serializable title and description pair, both non-null, used by FortuneHouseTips.
 */
package com.brivirel.liba_arouter_service.bean

import java.io.Serializable

data class FortuneHouseXy(
    val desc: String,
    val title: String
): Serializable
