/*
 * Immutable record of four non-null String fields, compared by value as a data class.
 */
package omg.xingzuo.liba_live.bean

data class RecommendLive(
   val has_free_try_mike:String,
   val id:String,
   val im_group_id:String,
   val live_id:String
)
