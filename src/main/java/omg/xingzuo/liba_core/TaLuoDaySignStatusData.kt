/*
 * Serializable payload pairing status and card strings with an optional TaLuoDaySignBgm.
 */
package omg.xingzuo.liba_core

import java.io.Serializable

import omg.xingzuo.liba_core.bean.TaLuoDaySignBgm

data class TaLuoDaySignStatusData(
    val bgm: TaLuoDaySignBgm?,
    val status: String,
    val card: String
): Serializable
