/*
 * Holds the user of a TarotDetailLatestAsk, with avatar, ids and nickname as non-null strings.
 */
package omg.xingzuo.liba_core.bean

data class TarotDetailLatestUser(
    val avatar: String,
    val id: String,
    val nickname: String,
    val uc_open_id: String,
    val uc_uid: String
)
