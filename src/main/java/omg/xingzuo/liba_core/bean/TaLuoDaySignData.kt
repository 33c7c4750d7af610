/*
 * Holds a sign string and a card string with an optional bgm, Serializable for Java serialization.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class TaLuoDaySignData(
    val bgm: TaLuoDaySignBgm?,
    val sign: String,
    val card: String,
): Serializable
