/*
 * Carries a single quiet_mode setting, typed as a plain string.
 */
package omg.xingzuo.liba_live.bean

data class LiveAnchorQuietData(
    val quiet_mode: String
)
