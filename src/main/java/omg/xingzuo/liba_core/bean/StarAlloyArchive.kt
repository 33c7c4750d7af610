/*
 * Holds one person's archive record: name, gender, birthday, birth and current place, and
 * timestamps, all immutable.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 * birthday is a Long, but created_at and updated_at are Strings, so the two kinds of time need
 * separate handling.
 */
data class StarAlloyArchive(
    val avatar: String,
    val birth_area: String,
    val birth_city: String,
    val birth_province: String,
    val birthday: Long,
    val city: String,
    val created_at: String,
    val gender: Int,
    val id: Int,
    val name: String,
    val province: String,
    val region: String,
    val sort: Int,
    val tag: String,
    val updated_at: String,
    val user_id: String,
    val weather_bg: String
):Serializable
