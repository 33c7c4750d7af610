/*
 * Wraps an AskTeacherInfoData payload with its code and msg, both kept as text.
 */
package omg.xingzuo.liba_core.bean

data class AskTeacherInfoBean(
    val code: String,
    val data: AskTeacherInfoData,
    val msg: String
)
