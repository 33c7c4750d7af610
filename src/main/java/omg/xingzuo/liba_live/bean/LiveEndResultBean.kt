/*
 * Response envelope for live end results, whose code is a String, unlike LiveCareTeacherBean's
 * Int.
 */
package omg.xingzuo.liba_live.bean

data class LiveEndResultBean(
    val code:String,
    val data:LiveEndResultData,
    val msg:String
)
