/*
 * Middle level of the address tree: a named city that owns its list of districts.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class AddressCity(
    val district: List<AddressDistrict>,
    val name: String
): Serializable
