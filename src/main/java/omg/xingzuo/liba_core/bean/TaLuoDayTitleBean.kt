/*
 * Pairs a title with its dec text and is Serializable for Java serialization.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class TaLuoDayTitleBean(
    val dec: String,
    val title: String
): Serializable
