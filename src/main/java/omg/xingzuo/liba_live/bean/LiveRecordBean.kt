/*
 * Serializable profile record where every field has a default of an empty string or a zero
 * birthday, so it can be built with no arguments.
 */
package omg.xingzuo.liba_live.bean

import java.io.Serializable

data class LiveRecordBean (
    var birthday:Long = 0,
    var city : String = "",
    var gender : String = "",
    var province : String = "",
    var region : String = "",
    var name : String = "",
    var headImage : String = "",
    var nickName : String = ""
): Serializable
