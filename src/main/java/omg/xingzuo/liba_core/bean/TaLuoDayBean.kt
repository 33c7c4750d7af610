/*
 * Wraps one nullable TaLuoDayData payload, so readers must handle a null data field.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class TaLuoDayBean(
    val data: TaLuoDayData?,
) : Serializable {
    override fun toString(): String {
        return "TaLuoDayBean(data=$data)"
    }
}
