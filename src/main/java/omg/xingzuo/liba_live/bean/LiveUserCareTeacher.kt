/*
 * Holds avatar, nickname and user_id strings, nested as a nullable field of LiveUserCareData.
 */
package omg.xingzuo.liba_live.bean

data class LiveUserCareTeacher(
    val avatar: String,
    val nickname: String,
    val user_id: String
)
