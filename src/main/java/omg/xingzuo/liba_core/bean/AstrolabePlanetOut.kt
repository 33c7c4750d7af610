package omg.xingzuo.liba_core.bean

import java.io.Serializable

/**
 * [
 *     {
 *       "name": "冥王",
 *       "retro": "",
 *       "in_sign": "",
 *       "in_house": "",
 *       "phase_progress": [
 *         {
 *           "asp": "慧神逆行",
 *           "asp_e": "Pallas retrograde",
 *           "id2": 73,
 *           "name2": "火星",
 *           "house2_e": "1"
 *         },
 *         {
 *           "asp": "慧神逆行",
 *           "asp_e": "Pallas retrograde",
 *           "id2": 21,
 *           "name2": "凯龙",
 *           "house2_e": "1"
 *         },
 *         {
 *           "asp": "月亮逆行",
 *           "asp_e": "Astrolabe Moon retrograde",
 *           "id2": 71,
 *           "name2": "木星",
 *           "house2_e": "2"
 *         }
 *       ],
 *       "longitude_sign": "",
 *       "in_house_e": ""
 *     },
 */
data class AstrolabePlanetOut(
    val in_house: String,
    val in_house_e: String,
    val in_sign: String,
    val longitude_sign: String,
    val name: String,
    val phase_progress: List<AstrolabePhaseProgress>?,
    val retro: String
) : Serializable
