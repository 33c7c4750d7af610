/*
 * One contributor row, with profile fields and reward_amount all held as strings.
 */
package omg.xingzuo.liba_live.bean

data class LiveEndResultContributeRank(
    val avatar:String,
    val constellation:String,
    val nickname:String,
    val reward_amount:String,
    val user_id:String
)
