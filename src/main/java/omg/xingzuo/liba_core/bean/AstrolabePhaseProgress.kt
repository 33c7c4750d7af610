package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 *
 * {
 *   "asp": "慧神逆行",
 *   "asp_e": "Pallas retrograde",
 *   "id2": 73,
 *   "name2": "火星",
 *   "house2_e": "1"
 * },
 */
data class AstrolabePhaseProgress(
    val asp_e: String,
    val house2_e: String,
    val id2: Double,
    val name2: String
) : Serializable
