/*
 * Serializable payload with a health text and a nullable password.
 */
package oms.mmc.liba_young.bean

import java.io.Serializable

data class YoungMessageData(
val health: String,
    val password: String?
):Serializable{
}
