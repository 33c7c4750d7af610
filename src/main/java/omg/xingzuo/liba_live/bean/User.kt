/*
 * Mutable, Serializable record whose properties all default to null, so User() builds an empty
 * instance.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class User (
    var avatar: String? = null,
    var id: String? = null,
    var nickname: String? = null,
    var uc_open_id: String? = null,
    var uc_uid: Int? = null
): Serializable
