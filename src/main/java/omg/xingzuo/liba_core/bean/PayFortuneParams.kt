/*
 * Immutable name, gender, birthday, birth place and month, all as non-null strings.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class PayFortuneParams(
    val name: String,
    val gender: String,
    val birthday: String,
    val birth_province: String,
    val birth_city: String,
    val birth_area: String,
    val month: String
):Serializable
