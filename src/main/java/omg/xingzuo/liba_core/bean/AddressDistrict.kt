/*
 * Leaf of the address tree: a district identified only by its name.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class AddressDistrict(
    val name: String
): Serializable
