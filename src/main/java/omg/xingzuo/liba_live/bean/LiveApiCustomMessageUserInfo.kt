/*
 * Immutable serializable holder for a user's profile, every field a non-null String.
 */
package omg.xingzuo.liba_live.bean

data class LiveApiCustomMessageUserInfo(
    val avatar: String,
    val lid: String,
    val nickname: String,
    val role: String,
    val sex: String,
    val user_id:String
):java.io.Serializable {

    /**
     * Prints every field in declaration order.
     */
    override fun toString(): String {
        return "LiveApiCustomMessageUserInfo(avatar=$avatar, lid=$lid, nickname=$nickname, role=$role, sex=$sex, user_id=$user_id)"
    }
}
