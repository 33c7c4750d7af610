/*
 * Response envelope with an integer code, a message and a teacher list payload that may be null.
 */
package omg.xingzuo.liba_live.bean

data class LiveCareTeacherBean(
    val code:Int,
    val data :LiveCareTeacherListData?,
    val msg :String
)
