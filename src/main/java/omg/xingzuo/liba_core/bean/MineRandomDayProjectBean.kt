/*
 * Serializable record for one date with three ProjectObjValue slots, stable, challenge and good,
 * each null by default.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class MineRandomDayProjectBean(
    var date: String,
    var stable: ProjectObjValue? = null,
    var challenge: ProjectObjValue? = null,
    var good: ProjectObjValue? = null
) : Serializable
