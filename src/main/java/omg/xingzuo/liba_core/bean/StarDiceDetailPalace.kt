/*
 * Carries title, desc and text strings plus an optional list of content strings.
 */
package omg.xingzuo.liba_core.bean

data class StarDiceDetailPalace(
    val content: List<String>?,
    val desc: String,
    val title: String,
    val text: String
)
