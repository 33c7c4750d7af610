/*
 * Root of a serializable address tree: provinces hold cities, and cities hold districts.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class AddressBean(
    val province: List<AddressProvince>
): Serializable
