/*
 * Serializable payload of a password check; verify holds the boolean result.
 */
package oms.mmc.liba_young.bean

import java.io.Serializable

data class YoungCheckPasswordData (
    val verify:Boolean
):Serializable{
}
