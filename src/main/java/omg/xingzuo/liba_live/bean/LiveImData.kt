/*
 * Instant-messaging credentials: cloud username, user signature, and the signature's expiry as an
 * integer.
 */
package omg.xingzuo.liba_live.bean

data class LiveImData(
    val cloud_username: String,
    val im_usersig: String,
    val im_usersig_expire: Int
)
