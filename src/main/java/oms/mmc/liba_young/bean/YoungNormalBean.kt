/*
 * Serializable response with only a code and a message, without data.
 */
package oms.mmc.liba_young.bean

import java.io.Serializable

data class YoungNormalBean(
val code :String,
    val msg :String
):Serializable{

}
