/*
 * Mutable birth details for two people; every field is nullable and defaults to null.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class Params (
    var addr: String? = null,
    var birthday: String? = null,
    var gender: String? = null,
    var other_addr: String? = null,
    var other_birthday: String? = null,
    var other_gender: String? = null
):Serializable
