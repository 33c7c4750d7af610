/*
 * One teacher entry with profile fields, string ids and start time, an is_live flag, and a
 * LiveRoom that may be null.
 */
package omg.xingzuo.liba_live.bean

data class LiveCareTeacherData(
    val apply_id :String,
    val avatar :String,
    val background_image :String,
    val cate_id:String,
    val is_live:Boolean,
    val live_id:String,
    val nickname:String,
    val start_time:String,
    val user_id:String,
    val live:LiveRoom?
)
