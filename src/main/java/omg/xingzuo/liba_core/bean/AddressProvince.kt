/*
 * Top level under AddressBean: a named province that owns its list of cities.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class AddressProvince(
    val city: List<AddressCity>,
    val name: String
): Serializable
