/*
 * Holds a user's avatar, id, nickname and uc identifiers as non-null strings.
 */
package omg.xingzuo.liba_core.bean

data class AskResultOrderUser(
    val avatar: String,
    val id: String,
    val nickname: String,
    val uc_open_id: String,
    val uc_uid: String
)
