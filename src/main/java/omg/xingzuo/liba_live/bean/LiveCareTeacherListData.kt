/*
 * Wraps the teacher entries list carried as the data payload of LiveCareTeacherBean.
 */
package omg.xingzuo.liba_live.bean

data class LiveCareTeacherListData(
    val list: List<LiveCareTeacherData>
)
