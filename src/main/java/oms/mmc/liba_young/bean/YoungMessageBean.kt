/*
 * Serializable response holding a code, a message and optional health/password data.
 */
package oms.mmc.liba_young.bean

import java.io.Serializable

data class YoungMessageBean(

        val code : String,
        val data:YoungMessageData?,
        val msg : String


    ) : Serializable
