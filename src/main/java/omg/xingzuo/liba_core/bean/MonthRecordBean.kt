package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 * desc  月运记录
 *
 */
data class MonthRecordBean(
    var userName: String,
    var birthDay: Long,
    var gender: String,
    val birth_province: String,
    val birth_city: String,
    val birth_area: String,
    var year: Int,
    var month: Int,
    var avatar: String,
    var isPay: Boolean = false,
    var isResult: Boolean = false
) : Serializable
