/*
 * Pairs code and msg strings with a nullable TaLuoDaySignData payload, serialized together as one
 * object.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class TaLuoDaySignBean(
    val code: String,
    val data: TaLuoDaySignData?,
    val msg: String,
) : Serializable {
    override fun toString(): String {
        return "TaLuoDaySignBean(code=$code, data=$data, msg=$msg)"
    }
}
