/*
 * Immutable Serializable profile record where ids, dates, birthday and places are raw strings,
 * while gender and sort are integers, so any parsing or ordering falls to callers.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarArchive(
    val avatar: String,
    val birth_area: String,
    val birth_city: String,
    val birth_province: String,
    val birthday: String,
    val city: String,
    val created_at: String,
    val gender: Int,
    val id: String,
    val name: String,
    val province: String,
    val region: String,
    val sort: Int,
    val tag: String,
    val updated_at: String,
    val user_id: String,
    val weather_bg: String
) : Serializable
