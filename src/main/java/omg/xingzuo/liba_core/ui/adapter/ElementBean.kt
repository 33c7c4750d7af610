/*
 * Immutable serializable record holding an element string, an integer score and a list of strings.
 */
package omg.xingzuo.liba_core.ui.adapter

import java.io.Serializable

data class ElementBean(
    val element: String,
    val score: Int,
    val planetList: List<String>
) : Serializable
