/*
 * Serializable, mutable holder of a RecordData list, with isOpen defaulting to true and a
 * todayDate string.
 */
package omg.xingzuo.liba_core.bean

import com.brivirel.liba_arouter_service.bean.RecordData
import java.io.Serializable

data class FriendWeatherCareBean(
    var data: List<RecordData>,
    var isOpen: Boolean = true,
    var todayDate: String = ""
) :
    Serializable
