/*
 * Serializable response holding a code, a message and optional password-check data.
 */
package oms.mmc.liba_young.bean

import java.io.Serializable

data class YoungCheckPasswordBean (
    val code:String,
    val data:YoungCheckPasswordData?,
    val msg:String):Serializable{
}
