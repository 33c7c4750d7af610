/*
 * Serializable record tying a Long user id and name to an Int star id and name, plus created_at
 * and updated_at strings.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class StarNoticeData(
    val created_at: String,
    val id: Int,
    val star_id: Int,
    val star_name: String,
    val updated_at: String,
    val user_id: Long,
    val user_name: String
):Serializable
