/*
 * Holds a Teacher's avatar string, nickname and Long user_id, all immutable and non-null.
 */
package omg.xingzuo.liba_live.bean

data class Teacher(
    val avatar: String,
    val nickname: String,
    val user_id: Long
)
